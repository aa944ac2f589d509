/*
 * Carries one task's annotations, case comparisons and memos together as a single serializable
 * payload.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, the task id travels under the key task_id.
 */
@Serializable
data class ResearchAnalysisSnapshotResponse(
    val annotations: List<AnalysisAnnotationResponse>,
    val comparisons: List<CaseComparisonResponse>,
    val memos: List<AnalysisMemoResponse>,
    @SerialName("task_id") val taskId: String,
)
