/*
 * Carries one model option (its ID, label, reasoning efforts and default effort) through
 * kotlinx.serialization, using snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the four keys is missing.
 */
@Serializable
data class AgentModelChoiceResponse(
    @SerialName("default_reasoning_effort") val defaultReasoningEffort: String,
    val label: String,
    @SerialName("model_id") val modelId: String,
    @SerialName("reasoning_efforts") val reasoningEfforts: List<String>,
)
