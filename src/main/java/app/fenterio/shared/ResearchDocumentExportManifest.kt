/*
 * Describes the JSON shape of a research document export, mapping snake_case keys to Kotlin
 * properties through kotlinx.serialization so that a whole manifest can be encoded or decoded at
 * once.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Six properties have no default: citation audit, document identity, document versions, formal
 * document, formatting and schema version. Decoding fails when any of them is absent, while the
 * rest default to null and may be omitted. Sections typed as Map<String, JsonElement> hold
 * arbitrary JSON, so their contents are not checked against any schema when decoded.
 */
@Serializable
data class ResearchDocumentExportManifest(
    @SerialName("agent_proposals") val agentProposals: List<Map<String, JsonElement>>? = null,
    @SerialName("citation_audit") val citationAudit: List<ResearchDocumentCitationAuditContract>,
    @SerialName("document_identity") val documentIdentity: ResearchDocumentVersionIdentityContract,
    @SerialName("document_versions") val documentVersions: List<Map<String, JsonElement>>,
    @SerialName("evidence") val evidence: List<Map<String, JsonElement>>? = null,
    @SerialName("formal_document") val formalDocument: Map<String, JsonElement>,
    val formatting: ResearchDocumentFormattingContract,
    @SerialName("knowledge_release") val knowledgeRelease: Map<String, JsonElement>? = null,
    @SerialName("method_plan") val methodPlan: MethodPlanResponse? = null,
    @SerialName("model") val model: Map<String, JsonElement>? = null,
    @SerialName("phenomenon") val phenomenon: Map<String, JsonElement>? = null,
    @SerialName("research_analysis") val researchAnalysis: ResearchAnalysisHandoffContract? = null,
    @SerialName("schema_version") val schemaVersion: String,
    @SerialName("theory_assignments") val theoryAssignments: List<Map<String, JsonElement>>? = null,
    @SerialName("theory_candidates") val theoryCandidates: List<Map<String, JsonElement>>? = null,
    @SerialName("theory_decisions") val theoryDecisions: List<Map<String, JsonElement>>? = null,
    @SerialName("theory_relations") val theoryRelations: List<Map<String, JsonElement>>? = null,
)
