/*
 * Serializable record pairing keyed, titled content with a list of evidence references.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized form, evidenceRefs uses the name evidence_refs and the other fields keep their
 * property names.
 */
@Serializable
data class MethodPlanContextItemContract(
    val content: String,
    @SerialName("evidence_refs")
    val evidenceRefs: List<MethodPlanEvidenceRefContract>,
    val key: String,
    val title: String,
)
