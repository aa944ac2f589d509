/*
 * Serializable body pairing one file string with its snake_case-keyed exchange format.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Body_import_literature_entries(
  @SerialName("exchange_format") val exchangeFormat: String,
  val file: String,
)
