/*
 * Holds an exported research document as serializable data: markdown with filename and media type,
 * a manifest, a version, and identifiers linking it to its task and release.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case keys to these properties; theoryPlanId defaults to null, so input may
 * omit that key.
 */
@Serializable
data class ResearchDocumentExportResponse(
    @SerialName("document_id")
    val documentId: String,
    val filename: String,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String,
    val manifest: ResearchDocumentExportManifest,
    val markdown: String,
    @SerialName("media_type")
    val mediaType: String,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("theory_plan_id")
    val theoryPlanId: String? = null,
    val version: Long,
)
