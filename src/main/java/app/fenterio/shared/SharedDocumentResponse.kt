/*
 * Holds one shared document decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * onto properties and keeping separate status and error strings for the document, its index and
 * its knowledge.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties that default to null may be missing from the JSON and then decode as null; the rest,
 * such as parseId and sizeBytes, must be present or decoding throws.
 */
@Serializable
data class SharedDocumentResponse(
    @SerialName("created_at") val createdAt: String,
    @SerialName("error_message") val errorMessage: String? = null,
    @SerialName("filename") val filename: String,
    @SerialName("id") val id: String,
    @SerialName("index_error") val indexError: String? = null,
    @SerialName("index_status") val indexStatus: String? = null,
    @SerialName("knowledge") val knowledge: CourseKnowledgeResponse? = null,
    @SerialName("knowledge_error") val knowledgeError: String? = null,
    @SerialName("knowledge_status") val knowledgeStatus: String? = null,
    @SerialName("media_type") val mediaType: String,
    @SerialName("parse_id") val parseId: String,
    @SerialName("size_bytes") val sizeBytes: Long,
    @SerialName("status") val status: String,
    @SerialName("warnings") val warnings: List<String>? = null,
)
