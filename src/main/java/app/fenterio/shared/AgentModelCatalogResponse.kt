/*
 * Carries the agent model catalog, its choice items and the runtime_mode string, with both keys
 * required.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AgentModelCatalogResponse(
    val items: List<AgentModelChoiceResponse>,
    @SerialName("runtime_mode") val runtimeMode: String,
)
