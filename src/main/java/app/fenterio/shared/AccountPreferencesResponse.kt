/*
 * Serializable account-preferences payload that maps snake_case JSON keys onto camelCase
 * properties; consentUpdatedAt is the only field with a default, so it alone may be missing when
 * decoding, and every other field must be present.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountPreferencesResponse(
    @SerialName("consent_policy_version")
    val consentPolicyVersion: String,
    @SerialName("consent_updated_at")
    val consentUpdatedAt: String? = null,
    val locale: String,
    @SerialName("model_improvement_allowed")
    val modelImprovementAllowed: Boolean,
    @SerialName("research_updates_enabled")
    val researchUpdatesEnabled: Boolean,
    val timezone: String,
    val version: Long,
)
