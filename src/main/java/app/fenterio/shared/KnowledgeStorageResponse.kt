/*
 * Holds storage usage and quota figures decoded from snake_case JSON by kotlinx.serialization,
 * with each key mapped to a property through @SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is a non-null Long with no default, so a payload that lacks any key fails to decode.
 */
@Serializable
public data class KnowledgeStorageResponse(
    @SerialName("library_count")
    public val libraryCount: Long,
    @SerialName("max_bytes")
    public val maxBytes: Long,
    @SerialName("max_document_characters")
    public val maxDocumentCharacters: Long,
    @SerialName("max_documents_per_library")
    public val maxDocumentsPerLibrary: Long,
    @SerialName("max_file_bytes")
    public val maxFileBytes: Long,
    @SerialName("max_libraries")
    public val maxLibraries: Long,
    @SerialName("used_bytes")
    public val usedBytes: Long,
)
