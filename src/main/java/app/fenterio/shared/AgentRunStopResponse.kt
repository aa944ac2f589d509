/*
 * A JSON reply giving a run's id, its status and whether cancellation was requested, with every
 * key required.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentRunStopResponse(
    @SerialName("cancel_requested")
    val cancelRequested: Boolean,
    @SerialName("run_id")
    val runId: String,
    val status: String,
)
