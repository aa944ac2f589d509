/*
 * Holds one import item's record for kotlinx.serialization, mapping snake_case keys such as
 * document_id to camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three nullable fields default to null, so their keys may be absent when decoding.
 */
@Serializable
data class ImportItemResponse(
    val attempts: Long,
    @SerialName("document_id")
    val documentId: String? = null,
    val error: String? = null,
    val filename: String,
    val id: String,
    @SerialName("relative_path")
    val relativePath: String,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    val status: String,
    val title: String,
)
