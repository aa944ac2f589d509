/*
 * Defines the request body for creating a case comparison, whose kotlinx.serialization JSON keys
 * use snake_case through SerialName while the Kotlin properties stay camelCase.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults are required, so decoding fails if their keys are absent; the
 * nullable lists default to null and may be left out.
 */
@Serializable
data class CreateCaseComparisonRequest(
    @SerialName("case_labels")
    val caseLabels: List<String>,
    @SerialName("competing_explanations")
    val competingExplanations: List<String>? = null,
    @SerialName("evidence_gaps")
    val evidenceGaps: List<String>? = null,
    val findings: List<ComparisonFindingContract>,
    @SerialName("next_steps")
    val nextSteps: List<NextResearchStepContract>? = null,
    val question: String,
    @SerialName("theory_implication")
    val theoryImplication: String,
    @SerialName("time_labels")
    val timeLabels: List<String>? = null,
    val title: String,
)
