/*
 * Serializable material batch record; @SerialName maps the batch_id and created_at JSON keys onto
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaterialBatchResponse(
    @SerialName("batch_id") val batchId: String,
    @SerialName("created_at") val createdAt: String,
    val name: String,
)
