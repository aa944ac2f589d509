/*
 * Carries a serialized locator into research material, by block, character or line range, page,
 * paragraph, section path, speaker or millisecond time range.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sectionPath lacks a default, so decoding fails without section_path; other absent keys stay
 * null.
 */
@Serializable
data class ResearchMaterialLocatorResponse(
    @SerialName("block_index")
    val blockIndex: Long? = null,
    @SerialName("char_end")
    val charEnd: Long? = null,
    @SerialName("char_start")
    val charStart: Long? = null,
    @SerialName("line_end")
    val lineEnd: Long? = null,
    @SerialName("line_start")
    val lineStart: Long? = null,
    val page: Long? = null,
    val paragraph: Long? = null,
    @SerialName("section_path")
    val sectionPath: List<String>,
    val speaker: String? = null,
    @SerialName("time_end_ms")
    val timeEndMs: Long? = null,
    @SerialName("time_start_ms")
    val timeStartMs: Long? = null,
)
