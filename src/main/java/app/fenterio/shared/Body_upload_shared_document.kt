/*
 * Serializable body with one required file field, keyed by its own name.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
public data class Body_upload_shared_document(
  public val `file`: String,
)
