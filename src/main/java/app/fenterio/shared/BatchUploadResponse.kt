/*
 * Groups the per-file results under one batch_id; neither field has a default, so JSON missing
 * either one fails to decode.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BatchUploadResponse(
    @SerialName("batch_id") val batchId: String,
    val items: List<BatchUploadItemResponse>,
)
