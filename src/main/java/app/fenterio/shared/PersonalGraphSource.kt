/*
 * Holds one serializable source reference: a document within a library, with optional asset,
 * segment and source URL fields.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires document_id, library_id and title; absent optional keys become null.
 */
@Serializable
data class PersonalGraphSource(
    @SerialName("asset_url") val assetUrl: String? = null,
    @SerialName("document_id") val documentId: String,
    @SerialName("library_id") val libraryId: String,
    @SerialName("segment_id") val segmentId: String? = null,
    @SerialName("source_url") val sourceUrl: String? = null,
    val title: String,
)
