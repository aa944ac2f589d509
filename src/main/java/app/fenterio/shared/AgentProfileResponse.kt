/*
 * Holds an agent profile decoded with kotlinx.serialization, mapping snake_case keys such as
 * avatar_id onto camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only soulText has a default, so only it may be missing from the input; any other absent key
 * makes decoding fail.
 */
@Serializable
data class AgentProfileResponse(
    @SerialName("avatar_id") val avatarId: String,
    val color: String,
    val greeting: String,
    val name: String,
    val questionnaire: Questionnaire,
    @SerialName("setup_completed") val setupCompleted: Boolean,
    @SerialName("setup_step") val setupStep: Long,
    @SerialName("soul_text") val soulText: String? = null,
    @SerialName("speaking_style") val speakingStyle: String,
    val version: Long,
)
