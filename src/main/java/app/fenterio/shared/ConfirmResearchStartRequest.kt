/*
 * Serializable request holding a required phenomenon and expected version, plus optional context
 * and research intent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Context and research intent default to null, so decoding accepts input that lacks them.
 */
@Serializable
data class ConfirmResearchStartRequest(
    val context: String? = null,
    @SerialName("expected_version") val expectedVersion: Long,
    val phenomenon: String,
    @SerialName("research_intent") val researchIntent: String? = null,
)
