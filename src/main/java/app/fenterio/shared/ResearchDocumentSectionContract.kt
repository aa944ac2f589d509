/*
 * Serializable shape of one research document section, with snake_case JSON names mapped to
 * camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two reference lists are optional and default to null; every other field must be present
 * when decoding.
 */
@Serializable
data class ResearchDocumentSectionContract(
    @SerialName("citation_refs") val citationRefs: List<ResearchDocumentCitationRefContract>? = null,
    val content: String,
    @SerialName("evidence_refs") val evidenceRefs: List<ResearchDocumentEvidenceRefContract>? = null,
    val key: String,
    @SerialName("section_id") val sectionId: String,
    val status: String,
    val title: String,
)
