/*
 * Maps a source record's snake_case JSON fields onto Kotlin properties through
 * kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Locator, publication, url and year default to null, so they may be absent from the input; every
 * other property has no default and must be present, or decoding fails.
 */
@Serializable
data class SourceRecordResponse(
    @SerialName("authors_or_institution")
    val authorsOrInstitution: List<String>,
    @SerialName("locator")
    val locator: String? = null,
    @SerialName("publication")
    val publication: String? = null,
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("source_type")
    val sourceType: String,
    @SerialName("title")
    val title: String,
    @SerialName("url")
    val url: String? = null,
    @SerialName("use_boundary")
    val useBoundary: String,
    @SerialName("verification_status")
    val verificationStatus: String,
    @SerialName("year")
    val year: Long? = null,
)
