/*
 * Serializable partial update of an agent profile in which only expectedVersion is required, with
 * several JSON keys in snake_case.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to the null defaults, but expectedVersion has no default, so decoding
 * fails when expected_version is missing.
 */
@Serializable
data class AgentProfileUpdate(
    @SerialName("avatar_id") val avatarId: String? = null,
    val color: String? = null,
    @SerialName("expected_version") val expectedVersion: Long,
    val name: String? = null,
    val questionnaire: Questionnaire? = null,
    @SerialName("setup_completed") val setupCompleted: Boolean? = null,
    @SerialName("setup_step") val setupStep: Long? = null,
    @SerialName("soul_text") val soulText: String? = null,
    @SerialName("speaking_style") val speakingStyle: String? = null,
)
