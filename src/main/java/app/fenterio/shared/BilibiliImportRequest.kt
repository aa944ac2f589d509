/*
 * Serializable request with a required uid and an optional library_id, which is null when omitted.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BilibiliImportRequest(
    @SerialName("library_id")
    val libraryId: String? = null,
    val uid: String,
)
