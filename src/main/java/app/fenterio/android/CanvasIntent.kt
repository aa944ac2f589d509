/*
 * Serializable request to edit one canvas node in a conversation; key defaults to a fresh
 * newIntentKey() value.
 */
package app.fenterio.android

import app.fenterio.core.newIntentKey
import app.fenterio.shared.AgentCanvasNodeEditRequest
import kotlinx.serialization.Serializable

@Serializable
data class CanvasIntent(
    val conversation: String,
    val node: String,
    val request: AgentCanvasNodeEditRequest,
    val key: String = newIntentKey(),
)
