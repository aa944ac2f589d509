/*
 * Maps snake_case JSON keys onto three required string properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding rejects input that is missing any key.
 */
@Serializable
data class TheoryUseAssignmentInput(
  @SerialName("candidate_id") val candidateId: String,
  @SerialName("responsibility") val responsibility: String,
  @SerialName("role_code") val roleCode: String
)
