/*
 * Holds the fields for creating an analysis memo, serialized as JSON with snake_case keys for two
 * of them.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only annotation_ids may be missing when decoding, and it then becomes null; the other fields are
 * required.
 */
@Serializable
data class CreateAnalysisMemoRequest(
    @SerialName("annotation_ids") val annotationIds: List<String>? = null,
    val content: String,
    @SerialName("memo_kind") val memoKind: String,
    val title: String,
)
