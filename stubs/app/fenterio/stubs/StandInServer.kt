// Stand-in for the app's server (the real one is not part of this project): an HTTP server on
// 127.0.0.1 answering only the routes the app calls, with its state in memory. Sign-in, billing and
// the agent are not rebuilt: accounts are plain in-memory records, billing always answers unpaid,
// and the agent's reply is derived from the question.
package app.fenterio.stubs

import app.fenterio.core.wireJson
import app.fenterio.shared.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.serializer

class StandInServer : AutoCloseable {
    private class User(val id: String, val email: String, val password: String) {
        var profile = AgentProfileResponse("fox", "#B4533C", "你好", "Fenterio", Questionnaire(), false, 0, null, "clear", 1)
        val conversations = mutableListOf<AgentConversationResponse>()
        var memory = MemorySettings(learnMemory = true, useMemory = true, version = 1)
        val memories = mutableListOf<MemoryResponse>()
        val tasks = mutableListOf<ResearchTaskNavigationResponse>()
        val proposals = mutableMapOf<String, ResearchStartProposalResponse>()
        val confirmations = mutableMapOf<String, ResearchTaskNavigationResponse>()
        /** Material contexts: conversation id to the task that holds its materials. */
        val contexts = mutableMapOf<String, String>()
        val materials = mutableListOf<ResearchMaterialResponse>()
    }
    private class Library(val id: String, val owner: User, var name: String, var description: String?, val shareToken: String) {
        val members = mutableSetOf<User>()
        val documents = mutableListOf<Document>()
    }
    private class Document(var response: SharedDocumentResponse, val text: String)
    private class Run(val key: String, val runId: String, var conversationId: String, var status: String = "running", var answer: String = "", @Volatile var cancel: Boolean = false)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, User>()
    private val codes = ConcurrentHashMap<String, String>()
    private val runs = ConcurrentHashMap<String, Run>()
    private val libraries = mutableListOf<Library>()
    /** Failing routes a test asked for: path to status. */
    val failing = ConcurrentHashMap<String, Int>()
    /** The catalogue offered; a test may change it. */
    @Volatile var models = listOf(AgentModelChoiceResponse("medium", "Fenterio 标准", "fenterio-standard", listOf("low", "medium", "high")), AgentModelChoiceResponse("low", "Fenterio 快速", "fenterio-fast", listOf("low")))
    /** Memory limits the stand-in enforces; a test may lower them. */
    @Volatile var memoryLimits = MemoryLimits(2000, 50)
    /** How many libraries one account may own; a test may lower it. */
    @Volatile var maxLibraries = 5L
    /** Pause between two pieces of a streamed answer. */
    @Volatile var pieceMillis = 120L
    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> runCatching { route(exchange) }.onFailure { reply(exchange, 500, error("internal", it.toString())) }; exchange.close() }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The registration code last sent to [email] (as a mail would carry it). */
    fun codeFor(email: String): String? = codes[email]

    /** Another client edits the agent profile of [email], so the app's next save is stale. */
    fun editProfileElsewhere(email: String, name: String) { users[email]?.let { it.profile = it.profile.copy(name = name, version = it.profile.version + 1) } }

    /** The agent refines the pending research proposals of [email] elsewhere, so a confirmation of an earlier version is stale. */
    fun reviseProposalsElsewhere(email: String) { users[email]?.let { user -> synchronized(user) { user.proposals.replaceAll { _, it -> if (it.status == "pending") it.copy(version = it.version + 1) else it } } } }

    private fun now() = Instant.now().toString()
    private fun id() = UUID.randomUUID().toString()
    private fun error(code: String, message: String) = wireJson.encodeToString(ErrorResponse.serializer(), ErrorResponse(ErrorDetail(code, message)))
    private inline fun <reified T> json(value: T) = wireJson.encodeToString(serializer<T>() as KSerializer<T>, value)
    private inline fun <reified T> body(exchange: HttpExchange): T = wireJson.decodeFromString(serializer<T>() as KSerializer<T>, exchange.requestBody.readBytes().decodeToString())

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        failing[path]?.let { return reply(exchange, it, error("failing", "服务暂时不可用")) }
        when (path) {
            FenterioEndpoint.sendRegistrationCode -> {
                val request = body<RegistrationCodeRequest>(exchange)
                if (users.containsKey(request.email)) return reply(exchange, 409, error("exists", "该邮箱已注册"))
                codes[request.email] = (100000 + Math.floorMod(id().hashCode(), 900000)).toString()
                return reply(exchange, 200, json(RegistrationCodeResponse(600, 60, "sent")))
            }
            FenterioEndpoint.registerSession -> {
                val request = wireJson.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                val email = request["email"]!!.jsonPrimitive.content
                if (codes[email] == null || codes[email] != request["code"]?.jsonPrimitive?.content) return reply(exchange, 400, error("code", "验证码不正确"))
                codes.remove(email)
                val user = User(id(), email, request["password"]!!.jsonPrimitive.content).also { users[email] = it }
                return reply(exchange, 200, json(signIn(user)))
            }
            FenterioEndpoint.loginSession -> {
                val request = body<LoginSessionRequest>(exchange)
                val user = users[request.email]?.takeIf { it.password == request.password } ?: return reply(exchange, 401, error("credentials", "邮箱或密码不正确"))
                return reply(exchange, 200, json(signIn(user)))
            }
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = token?.let { tokens[it] } ?: return reply(exchange, 401, error("unauthenticated", "请先登录"))
        val segments = path.removePrefix("/api/").split("/")
        when {
            path == FenterioEndpoint.getCurrentSession -> reply(exchange, 200, json(SessionResponse(user.email, token, user.id)))
            path == FenterioEndpoint.logoutSession -> { tokens.remove(token); reply(exchange, 200, json(LogoutSessionResponse(true))) }
            path == FenterioEndpoint.getAccount -> reply(exchange, 200, json(AccountResponse(now(), null, user.email, false, now(), AccountPreferencesResponse("1", null, "zh-CN", false, false, "Asia/Shanghai", 1), "user", "active", now(), user.id, 1)))
            path == FenterioEndpoint.getAccountCredits -> {
                val spent = user.conversations.sumOf { it.turnCount }
                reply(exchange, 200, json(CreditSummaryResponse(null, 1000 - spent, 1000 - spent, 0, emptyList(), null, 1000, false, null, null, CreditPricingResponse(inputTokensPerCredit = 1000, outputTokensPerCredit = 250), null, spent, 1000)))
            }
            path == FenterioEndpoint.getSubscription -> reply(exchange, 200, json(SubscriptionOverviewResponse(true, listOf(SubscriptionPlanResponse("每月更多积分", "pro", "Pro")), null)))
            path == FenterioEndpoint.listAccountSessions -> reply(exchange, 200, json(AccountSessionPageResponse(tokens.filterValues { it === user }.keys.map { AccountSessionResponse(now(), it == token, "Android", now(), "127.0.0.1", now(), it.take(8)) })))
            path == FenterioEndpoint.getAgentProfile && method == "GET" -> reply(exchange, 200, json(user.profile))
            path == FenterioEndpoint.updateAgentProfile -> {
                val update = body<AgentProfileUpdate>(exchange)
                val profile = user.profile
                if (update.expectedVersion != profile.version) return reply(exchange, 409, error("version_conflict", "档案已在别处更新"))
                user.profile = profile.copy(avatarId = update.avatarId ?: profile.avatarId, color = update.color ?: profile.color, name = update.name ?: profile.name, soulText = update.soulText ?: profile.soulText,
                    speakingStyle = update.speakingStyle ?: profile.speakingStyle, setupCompleted = update.setupCompleted ?: profile.setupCompleted, version = profile.version + 1)
                reply(exchange, 200, json(user.profile))
            }
            path == FenterioEndpoint.listAgentModels -> reply(exchange, 200, json(AgentModelCatalogResponse(models, "stand-in")))
            path == FenterioEndpoint.listAgentConversations -> reply(exchange, 200, json(AgentConversationListResponse(user.conversations.map { AgentConversationSummaryResponse(it.conversationId, null, it.taskId, it.title, it.turnCount, it.updatedAt) }.reversed())))
            segments[0] == "agent" && segments[1] == "conversations" && segments.size == 3 -> {
                val conversation = synchronized(user) { user.conversations.find { it.conversationId == segments[2] } } ?: return reply(exchange, 404, error("not_found", "对话不存在"))
                reply(exchange, 200, json(conversation))
            }
            segments[0] == "agent" && segments.getOrNull(3) == "journey" -> {
                val proposal = user.proposals.values.find { it.conversationId == segments[2] }
                reply(exchange, 200, buildJsonObject { put("conversation_id", segments[2]); proposal?.let { put("research_start_proposal", wireJson.encodeToJsonElement(ResearchStartProposalResponse.serializer(), it)) } }.toString())
            }
            path == FenterioEndpoint.streamAgentTurn -> streamTurn(exchange, user)
            segments[0] == "agent" && segments[1] == "research-start-proposals" && segments.getOrNull(3) == "confirm" -> confirmResearchStart(exchange, user, segments[2])
            path == FenterioEndpoint.prepareAgentMaterialContext -> synchronized(user) {
                val conversationId = body<AgentMaterialContextRequest>(exchange).conversationId ?: id()
                reply(exchange, 200, json(AgentMaterialContextResponse(conversationId, user.contexts.getOrPut(conversationId) { id() })))
            }
            path == FenterioEndpoint.listAgentMaterials -> reply(exchange, 200, json(AgentMaterialListResponse(synchronized(user) { user.materials.toList() })))
            segments[0] == "research-tasks" && segments.size == 3 && segments[2] == "materials" && method == "POST" -> synchronized(user) {
                if (segments[1] !in user.contexts.values) return reply(exchange, 404, error("not_found", "没有这个研究任务"))
                val (filename, bytes) = parts(exchange)["file"] ?: return reply(exchange, 400, error("file", "缺少文件"))
                val name = filename ?: "file"
                val material = ResearchMaterialResponse(name, filename = name, isCurrentParse = true, materialFormat = name.substringAfterLast('.', "txt"), materialId = id(), materialKind = "upload",
                    mediaType = "application/octet-stream", segmentCount = paragraphs(bytes.decodeToString()).size.toLong(), sizeBytes = bytes.size.toLong(), status = "ready", taskId = segments[1], updatedAt = now(), version = 1)
                user.materials += material
                reply(exchange, 200, json(material))
            }
            path == FenterioEndpoint.listResearchTasks && method == "GET" -> reply(exchange, 200, json(ResearchTaskPageResponse(synchronized(user) { user.tasks.toList() })))
            path == FenterioEndpoint.getMemorySettings && method == "GET" -> reply(exchange, 200, json(user.memory))
            path == FenterioEndpoint.updateMemorySettings -> {
                val update = body<MemorySettingsUpdate>(exchange)
                if (update.expectedVersion != user.memory.version) return reply(exchange, 409, error("version_conflict", "记忆设置已在别处更新"))
                user.memory = MemorySettings(update.learnMemory, null, update.useMemory, user.memory.version + 1)
                reply(exchange, 200, json(user.memory))
            }
            path == FenterioEndpoint.listMemories && method == "GET" -> reply(exchange, 200, json(MemoryCollection(user.memories, memoryLimits)))
            path == FenterioEndpoint.createMemory -> {
                val create = body<MemoryCreate>(exchange)
                if (user.memories.size >= memoryLimits.maxEntries) return reply(exchange, 409, error("limit", "记忆已达上限"))
                val memory = MemoryResponse(create.content, now(), create.key, id(), "manual", updatedAt = now(), version = 1)
                user.memories += memory
                reply(exchange, 200, json(memory))
            }
            path == FenterioEndpoint.lookupAgentRun -> {
                val key = exchange.requestURI.query.orEmpty().split("&").map { it.split("=") }.find { it[0] == "idempotency_key" }?.getOrNull(1)
                val run = runs[key] ?: return reply(exchange, 404, error("not_found", "没有这个运行"))
                reply(exchange, 200, json(AgentRunLookupResponse(run.cancel, run.conversationId, run.key, run.answer, null, run.runId, run.status, null, now())))
            }
            segments[0] == "agent" && segments[1] == "runs" && segments.getOrNull(3) == "stop" -> {
                val run = runs.values.find { it.runId == segments[2] } ?: return reply(exchange, 404, error("not_found", "没有这个运行"))
                run.cancel = true
                reply(exchange, 200, json(AgentRunStopResponse(true, run.runId, run.status)))
            }
            segments[0] == "shared-knowledge-bases" || segments[0] == "shared-knowledge-base-subscriptions" || path == FenterioEndpoint.getKnowledgeStorage || path == FenterioEndpoint.createImportBatch ->
                synchronized(libraries) { library(exchange, user, method, segments) }
            path == FenterioEndpoint.getPersonalGraph -> reply(exchange, 200, json(synchronized(libraries) { graph(user) }))
            else -> reply(exchange, 404, error("not_found", "没有这个接口"))
        }
    }

    /** Confirms a pending proposal at its version into a research task; the same key returns the same task. */
    private fun confirmResearchStart(exchange: HttpExchange, user: User, proposalId: String) = synchronized(user) {
        val request = body<ConfirmResearchStartRequest>(exchange)
        val key = exchange.requestHeaders.getFirst("Idempotency-Key")
        val proposal = user.proposals[proposalId] ?: return reply(exchange, 404, error("not_found", "没有这个研究起点"))
        val task = key?.let { user.confirmations[it] }
            ?: run {
                if (request.expectedVersion != proposal.version || proposal.status != "pending") return reply(exchange, 409, error("version_conflict", "研究起点已在别处更新"))
                user.proposals[proposalId] = proposal.copy(status = "confirmed", version = proposal.version + 1)
                ResearchTaskNavigationResponse(0, listOf("open"), conversationId = proposal.conversationId, createdAt = now(), currentStage = "phenomenon", entryMode = "agent", entryType = "research_start",
                    nextActionLabel = "整理现象", projectTitle = request.phenomenon, resumePath = "/research", sourceRunId = proposal.sourceRunId, sourceTurnId = proposal.sourceTurnId, stageLabel = "现象", status = "active", taskId = id(), updatedAt = now(), version = 1)
                    .also { user.tasks += it; if (key != null) user.confirmations[key] = it }
            }
        reply(exchange, 200, json(ResearchTaskResponse(task.allowedActions, task.createdAt, task.entryMode, task.entryType, lifecycleStatus = task.status, projectTitle = task.projectTitle, status = task.status, taskId = task.taskId, updatedAt = task.updatedAt, version = task.version)))
    }

    private fun Library.response(user: User, withDocuments: Boolean = true) = SharedKnowledgeResponse(description, documents.map { it.response }.takeIf { withDocuments }, id, name, null,
        documents.count { it.response.status == "ready" }.toLong(), shareToken.takeIf { owner === user }, true, if (owner === user) "owner" else "member")

    private fun storage(user: User): KnowledgeStorageResponse {
        val owned = libraries.filter { it.owner === user }
        return KnowledgeStorageResponse(owned.size.toLong(), 50L shl 20, 200_000, 100, 10L shl 20, maxLibraries, owned.sumOf { library -> library.documents.sumOf { it.response.sizeBytes } })
    }

    /** The parts of a multipart/form-data body: name to (file name, bytes). */
    private fun parts(exchange: HttpExchange): Map<String, Pair<String?, ByteArray>> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        return body.split("--$boundary").drop(1).filterNot { it.startsWith("--") }.associate { part ->
            val head = String(part.substringBefore("\r\n\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            val name = Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1]
            name to (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    /** A new ready document; text kinds keep their text for the source reader. */
    private fun addDocument(library: Library, filename: String, bytes: ByteArray, mediaType: String? = null): SharedDocumentResponse {
        val name = filename.lowercase()
        val type = mediaType ?: when {
            name.endsWith(".pdf") -> "application/pdf"
            name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") -> "image/" + name.substringAfterLast('.').replace("jpg", "jpeg")
            name.endsWith(".html") || name.endsWith(".htm") -> "text/html"
            name.endsWith(".md") -> "text/markdown"
            else -> "text/plain"
        }
        val text = if (type.startsWith("text/")) bytes.decodeToString() else ""
        val document = SharedDocumentResponse(now(), filename = filename, id = id(), indexStatus = "ready", knowledgeStatus = "pending", mediaType = type, parseId = id(), sizeBytes = bytes.size.toLong(), status = "ready")
        library.documents += Document(document, text)
        return document
    }

    /** The blank-line separated paragraphs of a text. */
    private fun paragraphs(text: String) = text.split(Regex("\n\\s*\n")).map { it.trim() }.filter { it.isNotEmpty() }

    /** The document's paragraphs, each a segment, with the headings above it. */
    private fun segments(document: Document): List<SharedSourceSegmentResponse> {
        val headings = mutableListOf<String>()
        return paragraphs(document.text).mapIndexed { index, block ->
            if (block.startsWith("#")) { headings.clear(); headings += block.trimStart('#').trim() }
            SharedSourceSegmentResponse(if (block.startsWith("#")) "heading" else "paragraph", ResearchMaterialLocatorResponse(paragraph = index.toLong(), sectionPath = headings.toList()), index.toLong(), document.response.parseId, "${document.response.id}-$index", block)
        }
    }

    /** Organizing makes a topic of each heading (or of the file when it has none), summed up by its first paragraph. */
    private fun organize(document: Document): SharedDocumentResponse {
        val segments = segments(document)
        val topics = segments.groupBy { it.locator.sectionPath.firstOrNull() ?: document.response.filename.substringBeforeLast('.') }.map { (title, parts) ->
            val body = parts.filter { it.kind == "paragraph" }
            CourseTopicResponse(parts.map { it.segmentId }, body.firstOrNull()?.text?.substringBefore('。')?.take(40).orEmpty(), title)
        }
        document.response = document.response.copy(knowledge = CourseKnowledgeResponse(null, topics.joinToString("、") { it.title }, topics), knowledgeStatus = "organized")
        return document.response
    }

    private fun library(exchange: HttpExchange, user: User, method: String, segments: List<String>) {
        val visible = libraries.filter { it.owner === user || user in it.members }
        val library = segments.getOrNull(1)?.let { id -> visible.find { it.id == id } ?: return reply(exchange, 404, error("not_found", "没有这个知识库")) }
        val owned = library?.takeIf { it.owner === user }
        val document = segments.getOrNull(3)?.let { id -> library?.documents?.find { it.response.id == id } ?: return reply(exchange, 404, error("not_found", "没有这份资料")) }
        val limits = storage(user)
        when {
            segments[0] == "knowledge-storage" -> reply(exchange, 200, json(limits))
            segments[0] == "imports" -> {
                val parts = parts(exchange)
                val sourceType = parts["source_type"]?.second?.decodeToString() ?: return reply(exchange, 400, error("source_type", "缺少导入来源"))
                val (filename, bytes) = parts["files"] ?: return reply(exchange, 400, error("files", "缺少导入文件"))
                // Imports from other apps all go to the account's 我的资料, unless a library of the account is named.
                val target = parts["library_id"]?.second?.decodeToString()?.let { id -> visible.find { it.id == id && it.owner === user } }
                    ?: visible.find { it.owner === user && it.name == "我的资料" } ?: Library(id(), user, "我的资料", null, id()).also { libraries += it }
                val text = bytes.decodeToString()
                val documents = when (sourceType) {
                    // A browser's bookmark export: each link becomes a note linking to its page.
                    "chrome" -> Regex("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.IGNORE_CASE).findAll(text).map { addDocument(target, it.groupValues[2] + ".md", "[${it.groupValues[2]}](${it.groupValues[1]})".toByteArray(), "text/markdown") }.toList()
                    else -> listOf(addDocument(target, filename ?: "import.md", bytes, "text/markdown"))
                }
                reply(exchange, 200, buildJsonObject { put("batch_id", id()); put("source_type", sourceType); put("library_id", target.id); put("status", "completed"); put("item_count", documents.size) }.toString())
            }
            segments[0] == "shared-knowledge-base-subscriptions" -> {
                val token = body<JoinSharedKnowledgeRequest>(exchange).shareToken
                val shared = libraries.find { it.shareToken == token } ?: return reply(exchange, 404, error("not_found", "共享口令无效"))
                val added = shared.owner !== user && shared.members.add(user)
                reply(exchange, 200, json(SharedKnowledgeJoinResponse(added, shared.id, shared.name)))
            }
            library == null && method == "GET" -> reply(exchange, 200, json(visible.map { it.response(user) }))
            library == null && method == "POST" -> {
                val request = body<CreateSharedKnowledgeRequest>(exchange)
                if (limits.libraryCount >= limits.maxLibraries) return reply(exchange, 409, error("limit", "知识库数量已达上限"))
                reply(exchange, 200, json(Library(id(), user, request.name, request.description, id()).also { libraries += it }.response(user)))
            }
            library == null -> reply(exchange, 405, error("method", "不支持的请求"))
            segments.size == 2 && method == "GET" -> reply(exchange, 200, json(library.response(user)))
            document != null && segments.getOrNull(4) == "source" -> reply(exchange, 200, json(SharedDocumentSourceResponse(document.response, library.id, library.name, segments(document))))
            owned == null -> reply(exchange, 403, error("forbidden", "只有所有者可以修改这个知识库"))
            segments.size == 2 && method == "PATCH" -> {
                val request = body<UpdateSharedKnowledgeRequest>(exchange)
                request.name?.let { owned.name = it }
                request.description?.let { owned.description = it.ifBlank { null } }
                reply(exchange, 200, json(owned.response(user)))
            }
            segments.size == 2 && method == "DELETE" -> { libraries.remove(owned); reply(exchange, 204, "") }
            segments.size == 3 && method == "POST" -> {
                val (filename, bytes) = parts(exchange)["file"] ?: return reply(exchange, 400, error("file", "缺少文件"))
                if (bytes.size > limits.maxFileBytes || limits.usedBytes + bytes.size > limits.maxBytes) return reply(exchange, 413, error("too_large", "文件超过存储上限"))
                if (owned.documents.size >= limits.maxDocumentsPerLibrary) return reply(exchange, 409, error("limit", "这个知识库的资料已达上限"))
                reply(exchange, 200, json(addDocument(owned, filename ?: "file", bytes)))
            }
            document == null -> reply(exchange, 404, error("not_found", "没有这个接口"))
            segments.size == 4 && method == "DELETE" -> { owned.documents.remove(document); reply(exchange, 204, "") }
            segments.getOrNull(4) == "organize" -> reply(exchange, 200, json(organize(document)))
            else -> reply(exchange, 404, error("not_found", "没有这个接口"))
        }
    }

    /** The personal graph of what the account's libraries hold: each organized topic, linked to the points that documents make about it. */
    private fun graph(user: User): PersonalGraphResponse {
        val documents = libraries.filter { it.owner === user || user in it.members }.flatMap { library -> library.documents.map { library to it } }
        val nodes = mutableListOf<PersonalGraphNode>()
        val edges = mutableListOf<PersonalGraphEdge>()
        val sources = mutableMapOf<String, PersonalGraphSource>()
        for ((library, document) in documents) document.response.knowledge?.topics?.forEachIndexed { index, topic ->
            val topicId = "topic:${topic.title}"
            if (nodes.none { it.id == topicId }) nodes += PersonalGraphNode(topicId, topic.title, 0, "topic")
            val pointId = "point:${document.response.id}:$index"
            nodes += PersonalGraphNode(pointId, topic.summary, 1, "point")
            edges += PersonalGraphEdge("out", id(), "knowledge", "covers", topicId, pointId)
            sources[pointId] = PersonalGraphSource(null, document.response.id, library.id, topic.segmentIds.firstOrNull(), null, document.response.filename)
        }
        return PersonalGraphResponse(user.profile.avatarId, user.profile.color, documents.size.toLong(), edges, "personal", user.profile.name, nodes,
            documents.count { it.second.response.knowledge == null }.toLong(), "release-1", sources, nodes.count { it.nodeType == "topic" }.toLong())
    }

    private fun signIn(user: User): SessionResponse {
        val token = id()
        tokens[token] = user
        return SessionResponse(user.email, token, user.id)
    }

    /** Streams the reply as newline-delimited JSON: the run, the pieces of the answer, then done; a stop ends it early, keeping the partial answer. */
    private fun streamTurn(exchange: HttpExchange, user: User) {
        val request = body<AgentTurnRequest>(exchange)
        val key = exchange.requestHeaders.getFirst("Idempotency-Key") ?: id()
        val conversationId = request.conversationId ?: id()
        val run = Run(key, id(), conversationId).also { runs[key] = it }
        exchange.responseHeaders.add("Content-Type", "application/x-ndjson")
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody
        fun event(vararg pairs: Pair<String, String>) { out.write((buildJsonObject { pairs.forEach { put(it.first, it.second) } }.toString() + "\n").toByteArray()); out.flush() }
        val used = synchronized(user) { user.materials.filter { it.materialId in request.materialIds.orEmpty() }.map { "《${it.displayName}》" } } +
            synchronized(libraries) { libraries.filter { it.id == request.referenceKnowledgeBaseId }.map { "知识库「${it.name}」" } }
        val answer = "关于「${request.message.trim()}」：这个问题共有 ${request.message.trim().length} 个字。" + (if (used.isEmpty()) "" else "我读了${used.joinToString("、")}。") + "我会从它的关键词入手，逐步整理相关的资料与线索。"
        runCatching {
            event("type" to "run", "value" to run.runId, "conversation_id" to conversationId)
            for (piece in answer.chunked(4)) {
                Thread.sleep(pieceMillis)
                if (run.cancel) break
                run.answer += piece
                event("type" to "delta", "value" to piece)
            }
        }
        run.status = if (run.cancel) "cancelled" else "completed"
        saveTurn(user, conversationId, request, run)
        if (!run.cancel) runCatching { event("type" to "done", "conversation_id" to conversationId) }
    }

    private fun saveTurn(user: User, conversationId: String, request: AgentTurnRequest, run: Run) = synchronized(user) {
        val existing = user.conversations.find { it.conversationId == conversationId }
        val sequence = (existing?.turnCount ?: 0) * 2
        val turn = AgentTurnResponse(AgentMessageResponse(null, run.answer, now(), id(), "assistant", sequence + 2), turnId = id(), user = AgentMessageResponse(null, request.message, now(), id(), "user", sequence + 1))
        val conversation = existing?.copy(turns = existing.turns + turn, turnCount = existing.turnCount + 1, updatedAt = now())
            ?: AgentConversationResponse(null, conversationId, now(), null, AgentResearchMapResponse(emptyList(), emptyList(), 1), null, request.message.take(20), 1, listOf(turn), null, now())
        user.conversations.removeAll { it.conversationId == conversationId }
        user.conversations += conversation
        if ("研究" in request.message && user.proposals.values.none { it.conversationId == conversationId }) {
            val proposalId = id()
            user.proposals[proposalId] = ResearchStartProposalResponse(null, null, "来自对话：${conversation.title}", conversationId, now(), "release-1", request.message.trim(), proposalId, true, "弄清「${request.message.trim()}」背后的原因", run.runId, turn.turnId, "pending", 1)
        }
    }
}
