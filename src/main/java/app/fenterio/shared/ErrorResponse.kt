/*
 * Serializable wrapper that nests one ErrorDetail under an error property.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val error: ErrorDetail,
)
