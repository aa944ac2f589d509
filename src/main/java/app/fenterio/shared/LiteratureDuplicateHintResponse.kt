/*
 * Pairs a candidate ID with a literature ID and gives the string reasons for the duplicate hint.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no defaults, so all three keys must be present.
 */
@Serializable
public data class LiteratureDuplicateHintResponse(
    @SerialName("candidate_id")
    public val candidateId: String,
    @SerialName("literature_id")
    public val literatureId: String,
    @SerialName("reasons")
    public val reasons: List<String>,
)
