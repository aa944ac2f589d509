/*
 * Serializable body carrying file strings, a required source type and an optional library id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Body_create_import_batch(
  val files: List<String>,
  @SerialName("library_id") val libraryId: String? = null,
  @SerialName("source_type") val sourceType: String,
)
