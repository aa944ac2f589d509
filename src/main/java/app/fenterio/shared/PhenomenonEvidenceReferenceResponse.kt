/*
 * Holds an evidence reference decoded from or encoded to a serialized form through
 * kotlinx.serialization, with snake_case keys mapped onto Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only locator and source_description may be missing when decoding, and they default to null;
 * every other key is required.
 */
@Serializable
data class PhenomenonEvidenceReferenceResponse(
    @SerialName("evidence_ref_id") val evidenceRefId: String,
    val excerpt: String,
    val locator: String? = null,
    @SerialName("source_description") val sourceDescription: String? = null,
    @SerialName("source_ref_id") val sourceRefId: String,
    @SerialName("use_boundary") val useBoundary: String,
    @SerialName("verification_status") val verificationStatus: String,
)
