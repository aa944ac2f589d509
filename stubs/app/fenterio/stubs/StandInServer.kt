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
    }
    private class Run(val key: String, val runId: String, var conversationId: String, var status: String = "running", var answer: String = "", @Volatile var cancel: Boolean = false)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, User>()
    private val codes = ConcurrentHashMap<String, String>()
    private val runs = ConcurrentHashMap<String, Run>()
    /** Failing routes a test asked for: path to status. */
    val failing = ConcurrentHashMap<String, Int>()
    /** The catalogue offered; a test may change it. */
    @Volatile var models = listOf(AgentModelChoiceResponse("medium", "Fenterio 标准", "fenterio-standard", listOf("low", "medium", "high")), AgentModelChoiceResponse("low", "Fenterio 快速", "fenterio-fast", listOf("low")))
    /** Memory limits the stand-in enforces; a test may lower them. */
    @Volatile var memoryLimits = MemoryLimits(2000, 50)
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
            else -> reply(exchange, 404, error("not_found", "没有这个接口"))
        }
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
        val answer = "关于「${request.message.trim()}」：这个问题共有 ${request.message.trim().length} 个字。我会从它的关键词入手，逐步整理相关的资料与线索。"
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
