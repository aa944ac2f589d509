/*
 * Decodes one reporting-coverage JSON item; no field has a default, so any missing key fails
 * decoding, and status accepts any string.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportingCoverageResponse(
    val blocking: Boolean,
    val guideline: String,
    @SerialName("item_key") val itemKey: String,
    val label: String,
    val message: String,
    val status: String,
)
