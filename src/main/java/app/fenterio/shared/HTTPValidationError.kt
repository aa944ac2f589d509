/*
 * Holds an optional list of validation errors; an absent detail key decodes as null.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
public data class HTTPValidationError(
  public val detail: List<ValidationError>? = null,
)
