/*
 * Holds one validation error as serializable data, with context, input and location kept as raw
 * JSON.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only ctx and input have defaults, so only those may be absent when decoding.
 */
@Serializable
data class ValidationError(
    val ctx: Map<String, JsonElement>? = null,
    val input: JsonElement? = null,
    val loc: List<JsonElement>,
    val msg: String,
    val type: String
)
