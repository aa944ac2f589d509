/*
 * Holds one research material search hit as a serializable record, with its excerpt, locator,
 * score and the material, parse and segment identifiers.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Multiword properties use snake_case keys via SerialName, and none has a default, so every field
 * must be present when decoding.
 */
@Serializable
data class ResearchMaterialSearchHitResponse(
    val excerpt: String,
    val locator: ResearchMaterialLocatorResponse,
    @SerialName("material_format") val materialFormat: String,
    @SerialName("material_id") val materialId: String,
    @SerialName("material_kind") val materialKind: String,
    @SerialName("parse_id") val parseId: String,
    val score: Double,
    @SerialName("segment_id") val segmentId: String,
    val title: String,
)
