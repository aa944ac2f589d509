/*
 * Request body that sets a new display name, sent with the version the client expects.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(
    @SerialName("display_name") val displayName: String,
    @SerialName("expected_version") val expectedVersion: Long,
)
