/*
 * Serializable model details: capability, provider, model version, a degraded flag, trace metadata
 * and an optional knowledge release id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only knowledgeReleaseId has a default, so decoding tolerates a missing "knowledge_release_id";
 * every other property must be present.
 */
@Serializable
data class ModelMetadata(
    val capability: String,
    val degraded: Boolean,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("model_version")
    val modelVersion: String,
    val provider: String,
    val trace: TraceMetadata,
)
