/*
 * Models one citation audit record for JSON via kotlinx.serialization, mapping snake_case keys to
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Input may omit locator and sourceVersion, which default to null; locator holds arbitrary JSON
 * values per key.
 */
@Serializable
data class ResearchDocumentCitationAuditContract(
  @SerialName("citation_id")
  val citationId: String,
  val kind: String,
  val locator: Map<String, JsonElement>? = null,
  @SerialName("section_id")
  val sectionId: String,
  @SerialName("source_id")
  val sourceId: String,
  @SerialName("source_version")
  val sourceVersion: String? = null,
  val state: String
)
