/*
 * Holds three required string fields under snake_case keys for serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing or null keys fail decoding.
 */
@Serializable
data class TraceMetadata(
  @SerialName("contract_version") val contractVersion: String,
  @SerialName("request_id") val requestId: String,
  @SerialName("trace_id") val traceId: String
)
