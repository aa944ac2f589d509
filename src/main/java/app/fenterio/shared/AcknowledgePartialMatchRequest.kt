/*
 * Serializable request body that pairs the acknowledged and failed candidate id lists with an
 * expected version and a free-text reason.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each annotated property is read and written under its snake_case JSON key, while reason keeps
 * its own name.
 */
@Serializable
data class AcknowledgePartialMatchRequest(
    @SerialName("acknowledged_candidate_ids") val acknowledgedCandidateIds: List<String>,
    @SerialName("expected_version") val expectedVersion: Long,
    @SerialName("failed_candidate_ids") val failedCandidateIds: List<String>,
    val reason: String,
)
