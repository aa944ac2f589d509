/*
 * Serializable request body that carries an allowed flag and two versions.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key for allowed is its property name.
 */
@Serializable
data class UpdateModelDataAuthorizationRequest(
    val allowed: Boolean,
    @SerialName("expected_version")
    val expectedVersion: Long,
    @SerialName("policy_version")
    val policyVersion: String,
)
