/*
 * Serializes a research task's phenomenon summary with snake_case JSON keys; a missing
 * research_intent decodes as null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ResearchTaskPhenomenonSummaryResponse(
    val phenomenon: String,
    @SerialName("phenomenon_query_id")
    val phenomenonQueryId: String,
    @SerialName("research_intent")
    val researchIntent: String? = null,
    val version: Long,
)
