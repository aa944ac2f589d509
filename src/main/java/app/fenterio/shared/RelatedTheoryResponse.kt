/*
 * Decodes a related-theory JSON object, mapping snake_case keys onto camelCase properties; all
 * three strings are required, so a missing key fails decoding.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelatedTheoryResponse(
    @SerialName("relation_explanation") val relationExplanation: String,
    @SerialName("theory_id") val theoryId: String,
    val title: String,
)
