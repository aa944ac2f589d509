/*
 * Holds a health-check payload decoded from or encoded to JSON through kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The SerialName annotations map snake_case JSON keys to these properties; the two nullable fields
 * default to null, so their keys may be absent, while any other missing key fails decoding, and
 * capability is kept as raw JSON of any shape.
 */
@Serializable
public data class HealthResponse(
    public val capability: JsonElement,
    @SerialName("contract_version")
    public val contractVersion: String,
    @SerialName("knowledge_release_id")
    public val knowledgeReleaseId: String? = null,
    @SerialName("model_checked_at")
    public val modelCheckedAt: String? = null,
    @SerialName("model_status")
    public val modelStatus: String,
    @SerialName("model_version")
    public val modelVersion: String,
    public val persistence: String,
    public val provider: String,
    @SerialName("release_revision")
    public val releaseRevision: String,
    @SerialName("runtime_mode")
    public val runtimeMode: String,
    public val service: String,
    public val status: String,
)
