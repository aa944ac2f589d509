/*
 * Holds a research document's formatting settings as a serializable payload with snake_case JSON
 * keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only customCsl and customCss have defaults, so only they may be absent when decoding JSON.
 */
@Serializable
data class ResearchDocumentFormattingContract(
    @SerialName("csl_style_id")
    val cslStyleId: String,
    @SerialName("custom_csl")
    val customCsl: String? = null,
    @SerialName("custom_css")
    val customCss: String? = null,
    val locale: String,
    @SerialName("template_id")
    val templateId: String,
)
