/*
 * Gathers the API's path templates as string constants, one per operation, so callers name a route
 * instead of repeating its literal. Every path begins with /api/ and none ends with a slash.
 * Segments in braces, such as {task_id}, are tokens a caller must replace with a concrete id
 * before the path is usable. Constants without braces can be used as they stand. Several names
 * hold the same string, so the path alone never tells those operations apart. Each value is a
 * const val, so the compiler inlines it at every use site, and editing one means rebuilding
 * everything that reads it.
 */
package app.fenterio.shared

object FenterioEndpoint {
    /**
     * Has no token, like the session routes just below, so it can be sent verbatim.
     */
    const val getHealth = "/api/health"
    const val getCurrentSession = "/api/session"
    const val registerSession = "/api/session/register"
    const val loginSession = "/api/session/login"
    const val logoutSession = "/api/session/logout"
    const val sendRegistrationCode = "/api/session/registration-code"
    const val changeAccountPassword = "/api/account/password/change"
    const val getAccount = "/api/account"
    const val getAccountCredits = "/api/account/credits"
    const val getSubscription = "/api/subscription"
    const val updateAccountPreferences = "/api/account/preferences"
    const val redeemAccountCredits = "/api/account/credit-redemptions"
    const val updateModelDataAuthorization = "/api/account/model-data-authorization"
    const val updateAccountProfile = "/api/account/profile"
    const val createAccountDataExport = "/api/account/data-exports"
    /**
     * Extends the collection path of createAccountDataExport above with one export's {export_id}
     * and a download suffix.
     */
    const val downloadAccountDataExport = "/api/account/data-exports/{export_id}/download"
    const val deactivateAccount = "/api/account/deactivate"
    const val listAccountSessions = "/api/account/sessions"
    /**
     * Nested under the listAccountSessions path, with {session_id} picking which session to
     * revoke.
     */
    const val revokeAccountSession = "/api/account/sessions/{session_id}/revoke"
    const val consumeAccountPasswordReset = "/api/account/password-resets/consume"
    const val deleteAccount = "/api/account/delete"
    /**
     * This string and the two below are identical, so code that must tell get, update and delete
     * apart cannot rely on the path.
     */
    const val getAgentConversation = "/api/agent/conversations/{conversation_id}"
    const val listAgentConversations = "/api/agent/conversations"
    const val updateAgentConversation = "/api/agent/conversations/{conversation_id}"
    const val deleteAgentConversation = "/api/agent/conversations/{conversation_id}"
    const val listAgentMaterials = "/api/agent/materials"
    const val prepareAgentMaterialContext = "/api/agent/material-context"
    const val getAgentResearchJourney = "/api/agent/conversations/{conversation_id}/journey"
    /**
     * Needs two tokens in this order. For conversation c1 and node n4 it becomes
     * /api/agent/conversations/c1/research-map/nodes/n4.
     */
    const val editAgentCanvasNode = "/api/agent/conversations/{conversation_id}/research-map/nodes/{node_id}"
    const val confirmAgentResearchStart = "/api/agent/research-start-proposals/{proposal_id}/confirm"
    const val listAgentModels = "/api/agent/models"
    /**
     * Same string as updateAgentProfile on the next line.
     */
    const val getAgentProfile = "/api/agent-profile"
    const val updateAgentProfile = "/api/agent-profile"
    const val streamAgentTurn = "/api/agent/turns"
    /**
     * Has no token, so the idempotency key is not carried in this path string.
     */
    const val lookupAgentRun = "/api/agent/runs/by-idempotency-key"
    const val stopAgentRun = "/api/agent/runs/{run_id}/stop"
    const val getKnowledgeStorage = "/api/knowledge-storage"
    const val getPersonalGraph = "/api/personal-graph"
    const val refreshPersonalGraph = "/api/personal-graph/refresh"
    const val getImportImageAsset = "/api/imports/assets/{document_id}"
    /**
     * Shares its string with listImportBatches.
     */
    const val createImportBatch = "/api/imports"
    const val listImportBatches = "/api/imports"
    const val createBilibiliImport = "/api/imports/bilibili"
    /**
     * Both ids are needed, batch first, then the item inside that batch.
     */
    const val retryImportItem = "/api/imports/{batch_id}/items/{item_id}/retry"
    const val getMemorySettings = "/api/memories/settings"
    const val updateMemorySettings = "/api/memories/settings"
    const val listMemories = "/api/memories"
    const val createMemory = "/api/memories"
    /**
     * The literal overview sits where {memory_id} sits in the paths below, so anything matching
     * paths against these templates must not read it as an id.
     */
    const val summarizeMemory = "/api/memories/overview"
    /**
     * Same string as deleteMemory on the next line.
     */
    const val updateMemory = "/api/memories/{memory_id}"
    const val deleteMemory = "/api/memories/{memory_id}"
    const val listMemoryRevisions = "/api/memories/{memory_id}/revisions"
    const val createResearchTask = "/api/research-tasks"
    const val getResearchTask = "/api/research-tasks/{task_id}"
    const val getResearchTaskNavigation = "/api/research-tasks/{task_id}/navigation"
    const val listResearchTasks = "/api/research-tasks"
    const val deleteResearchTask = "/api/research-tasks/{task_id}"
    const val listResearchMaterials = "/api/research-tasks/{task_id}/materials"
    const val uploadResearchMaterial = "/api/research-tasks/{task_id}/materials"
    const val getResearchMaterial = "/api/research-tasks/{task_id}/materials/{material_id}"
    const val getResearchMaterialContent = "/api/research-tasks/{task_id}/materials/{material_id}/content"
    /**
     * Takes three tokens. Task t1, material m2 and segment s3 give
     * /api/research-tasks/t1/materials/m2/segments/s3.
     */
    const val getResearchMaterialSegment = "/api/research-tasks/{task_id}/materials/{material_id}/segments/{segment_id}"
    /**
     * The literal search occupies the {material_id} position of the neighbouring material paths,
     * so it must not be taken for an id.
     */
    const val searchResearchMaterials = "/api/research-tasks/{task_id}/materials/search"
    const val reparseResearchMaterial = "/api/research-tasks/{task_id}/materials/{material_id}/reparse"
    const val deleteResearchMaterial = "/api/research-tasks/{task_id}/materials/{material_id}"
    const val getProfessionalMaterialArchive = "/api/research-tasks/{task_id}/material-archive"
    /**
     * Its {batch_id} is a material-archive batch under a task, not the import batch used by
     * retryImportItem, though both use the same token name.
     */
    const val batchUploadMaterials = "/api/research-tasks/{task_id}/material-archive/batches/{batch_id}/materials"
    const val createMaterialBatch = "/api/research-tasks/{task_id}/material-archive/batches"
    const val updateProfessionalMaterialProfile = "/api/research-tasks/{task_id}/material-archive/materials/{material_id}"
    const val createResearchCase = "/api/research-tasks/{task_id}/material-archive/cases"
    const val createLiteratureEntry = "/api/research-tasks/{task_id}/material-archive/literature"
    const val importLiteratureEntries = "/api/research-tasks/{task_id}/material-archive/literature/import"
    const val exportLiteratureEntries = "/api/research-tasks/{task_id}/material-archive/literature/export"
    const val resolveDoiMetadata = "/api/research-tasks/{task_id}/material-archive/doi"
    const val createMaterialRelation = "/api/research-tasks/{task_id}/material-archive/relations"
    const val createMaterialCollection = "/api/research-tasks/{task_id}/material-archive/collections"
    const val getResearchCycle = "/api/research-tasks/{task_id}/research-cycle"
    const val createMatchRun = "/api/research-tasks/{task_id}/match-runs"
    /**
     * A match run is created under a task, but from here on it is addressed by {match_run_id}
     * alone, with no {task_id} in the path.
     */
    const val getMatchRun = "/api/match-runs/{match_run_id}"
    const val listMatchCandidates = "/api/match-runs/{match_run_id}/candidates"
    /**
     * Same string as saveTheoryDecisionDraft. Likewise the two decisions constants below share one
     * path.
     */
    const val getTheoryDecisionDraft = "/api/match-runs/{match_run_id}/decision-draft"
    const val saveTheoryDecisionDraft = "/api/match-runs/{match_run_id}/decision-draft"
    const val createTheoryDecisions = "/api/match-runs/{match_run_id}/decisions"
    const val listTheoryDecisions = "/api/match-runs/{match_run_id}/decisions"
    /**
     * Rooted at a decision set rather than at the match run above, so it needs a {decision_set_id}
     * instead of a {match_run_id}.
     */
    const val confirmTheoryPlan = "/api/decision-sets/{decision_set_id}/confirm"
    const val retryMatchCandidate = "/api/match-runs/{match_run_id}/candidates/{candidate_id}/retry"
    const val acknowledgePartialMatch = "/api/match-runs/{match_run_id}/partial-completion-acknowledgements"
    const val getConfirmedTheoryPlan = "/api/theory-plans/{theory_plan_id}"
    const val createMethodPlan = "/api/research-tasks/{task_id}/method-plans"
    const val confirmMethodPlan = "/api/method-plans/{plan_id}/confirm"
    const val restoreMethodPlan = "/api/method-plans/{plan_id}/restore"
    const val listMethodPlanVersions = "/api/method-plans/{plan_id}/versions"
    const val updateMethodPlan = "/api/method-plans/{plan_id}"
    const val reviewMethodPlan = "/api/method-plans/{plan_id}/reviews"
    /**
     * Needs both the plan and the review id, while reviewMethodPlan above takes only {plan_id}.
     */
    const val resolveMethodPlanReview = "/api/method-plans/{plan_id}/reviews/{review_id}/resolve"
    const val getCurrentMethodPlan = "/api/research-tasks/{task_id}/method-plans/current"
    const val createResearchDocument = "/api/research-tasks/{task_id}/research-documents"
    const val listResearchDocuments = "/api/research-tasks/{task_id}/research-documents"
    /**
     * Once created under a task, a research document is addressed by {document_id} alone. The same
     * token name also appears in the import and shared-document paths for other resources.
     */
    const val updateResearchDocument = "/api/research-documents/{document_id}"
    const val confirmResearchDocument = "/api/research-documents/{document_id}/confirm"
    const val listResearchDocumentVersions = "/api/research-documents/{document_id}/versions"
    const val restoreResearchDocument = "/api/research-documents/{document_id}/restore"
    const val getResearchDocumentCompletionGate = "/api/research-documents/{document_id}/completion-gate"
    const val exportResearchDocument = "/api/research-documents/{document_id}/export"
    const val listResearchTaskDocumentProposals = "/api/research-tasks/{task_id}/research-document-proposals"
    const val acceptResearchDocumentProposal = "/api/research-document-proposals/{proposal_id}/accept"
    const val rejectResearchDocumentProposal = "/api/research-document-proposals/{proposal_id}/reject"
    const val exportResearchProjectArchive = "/api/research-tasks/{task_id}/exchange/archive"
    const val listResearchProjectAuditEvents = "/api/research-tasks/{task_id}/exchange/audit"
    /**
     * Same string as createSharedKnowledgeBase.
     */
    const val listSharedKnowledgeBases = "/api/shared-knowledge-bases"
    const val createSharedKnowledgeBase = "/api/shared-knowledge-bases"
    const val joinSharedKnowledgeBase = "/api/shared-knowledge-base-subscriptions"
    /**
     * Leaving needs {kb_id} in the path, while joinSharedKnowledgeBase above has no token.
     */
    const val leaveSharedKnowledgeBase = "/api/shared-knowledge-base-subscriptions/{kb_id}"
    /**
     * This string and the two below are identical.
     */
    const val getSharedKnowledgeBase = "/api/shared-knowledge-bases/{kb_id}"
    const val updateSharedKnowledgeBase = "/api/shared-knowledge-bases/{kb_id}"
    const val deleteSharedKnowledgeBase = "/api/shared-knowledge-bases/{kb_id}"
    const val uploadSharedDocument = "/api/shared-knowledge-bases/{kb_id}/documents"
    const val detachSharedDocument = "/api/shared-knowledge-bases/{kb_id}/documents/{document_id}"
    const val organizeSharedDocument = "/api/shared-knowledge-bases/{kb_id}/documents/{document_id}/organize"
    const val getSharedDocumentSource = "/api/shared-knowledge-bases/{kb_id}/documents/{document_id}/source"
    const val updateDocumentKnowledge = "/api/shared-knowledge-bases/{kb_id}/documents/{document_id}/knowledge"
    /**
     * Publish and unpublish share this exact string.
     */
    const val publishKnowledgeMetadata = "/api/shared-knowledge-bases/{kb_id}/publication"
    const val unpublishKnowledgeMetadata = "/api/shared-knowledge-bases/{kb_id}/publication"
    const val getResearchAnalysis = "/api/research-tasks/{task_id}/analysis"
    const val createResearchCaseComparison = "/api/research-tasks/{task_id}/analysis/comparisons"
    const val decideResearchCaseComparison = "/api/research-tasks/{task_id}/analysis/comparisons/{comparison_id}/decision"
    const val createResearchAnalysisMemo = "/api/research-tasks/{task_id}/analysis/memos"
    const val decideResearchAnalysisMemo = "/api/research-tasks/{task_id}/analysis/memos/{memo_id}/decision"
    const val createResearchAnalysisAnnotation = "/api/research-tasks/{task_id}/analysis/annotations"
    /**
     * Same string as cancelChannelLinkCodes at the end of this object.
     */
    const val createChannelLinkCode = "/api/channels/link-codes"
    const val listChannelBindings = "/api/channels/bindings"
    const val listChannelGateways = "/api/channels/gateways"
    /**
     * Extends the listChannelBindings path with one {binding_id}.
     */
    const val revokeChannelBinding = "/api/channels/bindings/{binding_id}"
    const val cancelChannelLinkCodes = "/api/channels/link-codes"
}
