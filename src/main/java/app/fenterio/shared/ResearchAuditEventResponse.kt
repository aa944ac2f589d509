package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Shared schema for research audit events.
 */
@Serializable
data class ResearchAuditEventResponse(
  @SerialName("actor_id")
  val actorId: String? = null,
  @SerialName("actor_type")
  val actorType: String,
  @SerialName("event_id")
  val eventId: String,
  @SerialName("event_type")
  val eventType: String,
  @SerialName("object_id")
  val objectId: String,
  @SerialName("object_type")
  val objectType: String,
  @SerialName("object_version")
  val objectVersion: String? = null,
  @SerialName("occurred_at")
  val occurredAt: String,
  @SerialName("payload")
  val payload: Map<String, JsonElement>,
)
