/*
 * Serializable upload body that maps its two optional settings to snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires only file; any setting left out stays null.
 */
@Serializable
public data class Body_upload_research_material(
  @SerialName(value = "defer_processing") public val deferProcessing: Boolean? = null,
  public val `file`: String,
  @SerialName(value = "material_kind") public val materialKind: String? = null,
)
