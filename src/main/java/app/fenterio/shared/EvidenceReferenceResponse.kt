/*
 * Models an evidence reference payload for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four fields without defaults must be present when decoding, while the other four become null
 * if missing.
 */
@Serializable
data class EvidenceReferenceResponse(
    val claim: String,
    @SerialName("evidence_ref_id")
    val evidenceRefId: String,
    val excerpt: String? = null,
    val locator: String? = null,
    val source: SourceRecordResponse? = null,
    @SerialName("source_id")
    val sourceId: String? = null,
    @SerialName("use_boundary")
    val useBoundary: String,
    @SerialName("verification_status")
    val verificationStatus: String,
)
