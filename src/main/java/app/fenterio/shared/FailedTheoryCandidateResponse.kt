/*
 * Carries a failed candidate's attempt, failure code, retry flag and trace identifiers as a
 * serializable record using snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding rejects JSON missing any key.
 */
@Serializable
public data class FailedTheoryCandidateResponse(
  public val attempt: Long,
  @SerialName("candidate_id")
  public val candidateId: String,
  @SerialName("failure_code")
  public val failureCode: String,
  @SerialName("judgement_run_status")
  public val judgementRunStatus: String,
  @SerialName("request_id")
  public val requestId: String,
  public val retryable: Boolean,
  public val title: String,
  @SerialName("trace_id")
  public val traceId: String,
  public val version: Long,
)
