/*
 * Carries a research document update: the replacement sections, optional formatting, a change
 * summary, a source string and the version the caller expects.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two fields use snake_case JSON keys; formatting may be absent and then defaults to null.
 */
@Serializable
data class UpdateResearchDocumentRequest(
    @SerialName("change_summary")
    val changeSummary: String,
    @SerialName("expected_version")
    val expectedVersion: Long,
    val formatting: ResearchDocumentFormattingContract? = null,
    val sections: List<ResearchDocumentSectionContract>,
    val source: String
)
