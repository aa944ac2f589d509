/*
 * Serializable finding with a required kind and statement; annotation_ids defaults to null, so
 * decoding succeeds when that key is absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComparisonFindingContract(
    @SerialName("annotation_ids")
    val annotationIds: List<String>? = null,
    val kind: String,
    val statement: String,
)
