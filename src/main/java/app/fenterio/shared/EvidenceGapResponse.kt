/*
 * Holds one evidence gap record as decoded from or encoded to JSON, with each snake_case key
 * mapped to a property through kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two theory plan fields have defaults, so JSON may omit them and they become null; any
 * other missing key makes decoding fail. Priority and status stay plain strings with no value
 * checks.
 */
@Serializable
data class EvidenceGapResponse(
    @SerialName("analysis_content_hash")
    val analysisContentHash: String,
    @SerialName("description")
    val description: String,
    @SerialName("destination")
    val destination: String,
    @SerialName("gap_id")
    val gapId: String,
    @SerialName("priority")
    val priority: String,
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("source_kind")
    val sourceKind: String,
    @SerialName("status")
    val status: String,
    @SerialName("suggested_action")
    val suggestedAction: String,
    @SerialName("theory_plan_id")
    val theoryPlanId: String? = null,
    @SerialName("theory_plan_version")
    val theoryPlanVersion: Long? = null,
)
