/*
 * Holds one serializable response that bundles a task's material archive data: several lists of
 * related records, one inventory object and the task identifier string.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties are renamed to the snake_case keys duplicate_hints and task_id, and the rest keep
 * their Kotlin names. No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ProfessionalMaterialArchiveResponse(
    val batches: List<MaterialBatchResponse>,
    val cases: List<ResearchCaseResponse>,
    val collections: List<MaterialCollectionResponse>,
    @SerialName("duplicate_hints") val duplicateHints: List<LiteratureDuplicateHintResponse>,
    val inventory: MaterialArchiveInventoryResponse,
    val literature: List<LiteratureEntryResponse>,
    val profiles: List<MaterialArchiveProfileResponse>,
    val relations: List<MaterialRelationResponse>,
    @SerialName("task_id") val taskId: String,
)
