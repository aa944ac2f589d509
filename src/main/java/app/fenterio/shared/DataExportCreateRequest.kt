/*
 * Serializable request body asking for a data export, with optional format.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class DataExportCreateRequest(
    val format: String? = null,
)
