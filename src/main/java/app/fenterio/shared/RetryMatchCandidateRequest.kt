/*
 * Serializable request holding two required expected version numbers, for the candidate and its
 * match run, sent under snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetryMatchCandidateRequest(
    @SerialName("expected_candidate_version") val expectedCandidateVersion: Long,
    @SerialName("expected_match_run_version") val expectedMatchRunVersion: Long,
)
