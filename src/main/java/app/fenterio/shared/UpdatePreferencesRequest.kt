/*
 * Request body that sets locale, timezone and research-update opt-in, sent with the version the
 * client expects, using snake_case field names.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePreferencesRequest(
    @SerialName("expected_version") val expectedVersion: Long,
    val locale: String,
    @SerialName("research_updates_enabled")
    val researchUpdatesEnabled: Boolean,
    val timezone: String,
)
