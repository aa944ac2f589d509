/*
 * Serializable record of one data export, with snake_case JSON keys mapped to properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataExportResponse(
    @SerialName("created_at") val createdAt: String,
    @SerialName("download_href") val downloadHref: String,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("export_id") val exportId: String,
    val format: String,
    val status: String,
)
