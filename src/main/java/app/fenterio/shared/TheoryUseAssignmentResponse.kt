/*
 * Same fields and wire keys as TheoryUseAssignmentInput, kept as its own type.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required when decoding, and none may be null.
 */
@Serializable
data class TheoryUseAssignmentResponse(
  @SerialName("candidate_id") val candidateId: String,
  @SerialName("responsibility") val responsibility: String,
  @SerialName("role_code") val roleCode: String
)
