/*
 * Serializable section entry; all four string fields are required when decoding.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class MethodPlanSectionContract(
    val content: String,
    val key: String,
    val source: String,
    val title: String
)
