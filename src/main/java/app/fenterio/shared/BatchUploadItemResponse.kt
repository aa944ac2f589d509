/*
 * One file's upload result for kotlinx.serialization; snake_case keys map via SerialName, and
 * optional fields left out of the JSON decode as null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BatchUploadItemResponse(
    @SerialName("error_code") val errorCode: String? = null,
    val filename: String,
    @SerialName("material_id") val materialId: String? = null,
    val message: String? = null,
    val status: String,
)
