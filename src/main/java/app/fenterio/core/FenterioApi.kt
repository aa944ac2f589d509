/*
 * Wraps one server origin in suspend functions that build an okhttp request, send it off the main
 * thread and decode the reply. Most public methods pick a route string from FenterioEndpoint, fill
 * its path placeholders and pass a Request from request() to send() along with a reader; the get,
 * call and delete helpers supply that reader for many routes. The token field is read when a
 * request is built, so setting it affects only requests built afterwards. Error replies become
 * ApiFailure through failure(), while streamTurn keeps its response open and reads it line by
 * line.
 */
package app.fenterio.core

import java.io.IOException
import java.util.UUID

import app.fenterio.shared.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Lenient JSON used on the wire: unknown keys are ignored, nulls omitted, defaults encoded. */
internal val wireJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

/** Generates a fresh random key for a request. */
fun newIntentKey(): String = UUID.randomUUID().toString()

/** Reads a response body only after both the declared and streamed size stay under [maxBytes]. */
internal fun Response.checkedJsonText(maxBytes: Long = 16L * 1024 * 1024): String {
  // The cap must be positive; require throws IllegalArgumentException otherwise.
  require(maxBytes > 0)
  val body = body ?: throw IOException("服务未返回数据")
  // contentLength() is -1 when the length is unknown, so this rejects only bodies that declare a
  // size above the cap; bodies of unknown length are caught by the buffered check below.
  if (body.contentLength() > maxBytes) throw IOException("返回数据超过读取上限，请缩小范围后重试。")
  val source = body.source()
  // Asks okio to buffer up to maxBytes + 1 bytes, stopping early at end of stream, so a buffer
  // larger than maxBytes means the body runs past the cap; with the 16 MiB default, 16,777,217
  // buffered bytes fails and 16,777,216 passes.
  source.request(maxBytes + 1)
  if (source.buffer.size > maxBytes) throw IOException("返回数据超过读取上限，请缩小范围后重试。")
  return body.string()
}

/** The server origin that one [FenterioApi] talks to, e.g. "http://127.0.0.1:8080". */
class ApiEndpoint(val origin: String)

/** A non-2xx reply: the HTTP status and the server's error text. */
class ApiFailure(val status: Int, message: String) : IOException(message)

/** Client for one server origin; every route of [FenterioEndpoint] that the app calls. */
class FenterioApi(origin: String, private val client: OkHttpClient = OkHttpClient()) {
  val endpoint = ApiEndpoint(origin.trimEnd('/'))
  /** Session token sent as a bearer token once signed in. */
  @Volatile var token: String? = null

  /** Turns an error reply into [ApiFailure], with the server's message where it sent one. */
  fun failure(response: Response): ApiFailure {
    // The error body is read with a 64 KiB cap, and any read failure yields an empty string, so
    // the HTTP status is still reported.
    val text = runCatching { response.checkedJsonText(64L * 1024) }.getOrDefault("")
    // Tries the ErrorResponse shape first, then the first detail message of HTTPValidationError,
    // then the raw text, and last a fallback message holding the status code; an empty 502 reply
    // gives a message naming 502.
    val message = runCatching { wireJson.decodeFromString<ErrorResponse>(text).error.message }.getOrNull()
      ?: runCatching { wireJson.decodeFromString<HTTPValidationError>(text).detail?.firstOrNull()?.msg }.getOrNull()
      ?: text.ifBlank { "请求失败（${response.code}）" }
    return ApiFailure(response.code, message)
  }

  /**
   * Appends path to the origin and adds each query entry as an encoded query parameter; toHttpUrl
   * throws IllegalArgumentException if the joined string is not a valid http or https URL.
   */
  private fun request(path: String, method: String = "GET", body: RequestBody? = null, key: String? = null, query: Map<String, String> = emptyMap()): Request {
    val url = (endpoint.origin + path).toHttpUrl().newBuilder().apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
    // okhttp requires a body for POST, PUT and PATCH, so those methods get an empty body when none
    // is given, while GET and DELETE are sent without one.
    return Request.Builder().url(url).method(method, body ?: if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody()).apply {
      // The token is read here, when the request is built, not when it is sent.
      token?.let { header("Authorization", "Bearer $it") }
      // Only requests given a key carry the Idempotency-Key header.
      key?.let { header("Idempotency-Key", it) }
    }.build()
  }

  /**
   * Encodes with wireJson, so null properties are omitted and defaults are written, and labels the
   * body as UTF-8 JSON.
   */
  private inline fun <reified B> json(value: B): RequestBody = wireJson.encodeToString(value).toRequestBody(jsonType)

  /** Runs the call off the main thread; cancelling the coroutine cancels the HTTP call. */
  private suspend fun <T> send(request: Request, read: (Response) -> T): T = coroutineScope {
    val call = client.newCall(request)
    // The closer runs in the same scope as the blocking call, so cancelling the caller reaches it
    // while execute() still holds the IO thread.
    val closer = launch { closeCallOnCancel(call) }
    try {
      // use closes the response after read returns or throws, so a reader must not keep the body
      // for later.
      withContext(Dispatchers.IO) { call.execute().use(read) }
    } catch (e: IOException) {
      // A call cancelled with its coroutine fails with an IOException; the cancellation is what is passed on.
      currentCoroutineContext().ensureActive()
      // Reached only while the coroutine is still active, so network failures and ApiFailure,
      // itself an IOException, propagate unchanged.
      throw e
    } finally { closer.cancel() }
  }

  /**
   * get and call hand decoding to readJsonResponse with the reified result type.
   */
  private suspend inline fun <reified T> get(path: String, query: Map<String, String> = emptyMap()): T = send(request(path, query = query)) { readJsonResponse<T>(it) }
  /** A DELETE whose reply has no body. */
  private suspend fun delete(path: String): Unit = send(request(path, "DELETE")) { if (!it.isSuccessful) throw failure(it) }
  /**
   * call passes the optional key on to request(), which turns it into an Idempotency-Key header.
   */
  private suspend inline fun <reified T> call(path: String, method: String, body: RequestBody?, key: String? = null): T = send(request(path, method, body, key)) { readJsonResponse<T>(it) }

  /**
   * The registration, session and account routes use reader objects built with this client instead
   * of the generic helpers.
   */
  suspend fun registrationCode(email: String): RegistrationCodeResponse = send(request(FenterioEndpoint.sendRegistrationCode, "POST", json(RegistrationCodeRequest(email))), RegistrationCodeResponseReader(this))
  /**
   * The register body is built as a raw JSON object rather than from a request class.
   */
  suspend fun register(email: String, code: String, password: String): SessionResponse =
    send(request(FenterioEndpoint.registerSession, "POST", json(buildJsonObject { put("email", email); put("code", code); put("password", password) })), RegisterResponseReader(this))
  suspend fun login(email: String, password: String): SessionResponse = send(request(FenterioEndpoint.loginSession, "POST", json(LoginSessionRequest(email, password))), LoginResponseReader(this))
  suspend fun session(): SessionResponse = send(request(FenterioEndpoint.getCurrentSession), SessionResponseReader(this))
  /**
   * logout posts without a body, which request() replaces with an empty one.
   */
  suspend fun logout(): LogoutSessionResponse = send(request(FenterioEndpoint.logoutSession, "POST"), LogoutSessionResponseReader(this))

  suspend fun account(): AccountResponse = send(request(FenterioEndpoint.getAccount), AccountResponseReader(this))
  suspend fun credits(): CreditSummaryResponse = send(request(FenterioEndpoint.getAccountCredits), CreditSummaryResponseReader(this))
  suspend fun sessions(): AccountSessionPageResponse = send(request(FenterioEndpoint.listAccountSessions), AccountSessionPageResponseReader(this))

  /** Billing reads. */
  inner class Native {
    // As an inner class, Native uses the outer get, so it shares the same client and token.
    suspend fun getSubscription(): SubscriptionOverviewResponse = get(FenterioEndpoint.getSubscription)
  }
  val native = Native()

  suspend fun profile(): AgentProfileResponse = send(request(FenterioEndpoint.getAgentProfile), AgentProfileResponseReader(this))
  suspend fun updateProfile(update: AgentProfileUpdate): AgentProfileResponse = send(request(FenterioEndpoint.updateAgentProfile, "PATCH", json(update)), AgentProfileResponseReader(this))
  /**
   * Only the items list of the page is returned; other fields of the reply are dropped.
   */
  suspend fun history(): List<AgentConversationSummaryResponse> = send(request(FenterioEndpoint.listAgentConversations), AgentConversationListResponseReader(this)).items
  internal suspend fun models(): AgentModelCatalogResponse = send(request(FenterioEndpoint.listAgentModels), AgentModelCatalogResponseReader(this))
  suspend fun conversation(id: String): AgentConversationResponse = send(request(FenterioEndpoint.getAgentConversation.replace("{conversation_id}", id)), AgentConversationResponseReader(this))
  /**
   * The key travels as the idempotency_key query parameter, not as a header.
   */
  suspend fun lookupRun(key: String): AgentRunLookupResponse = send(request(FenterioEndpoint.lookupAgentRun, query = mapOf("idempotency_key" to key)), AgentRunLookupResponseReader(this))
  /**
   * stop sends no body but a key, so the POST gets an empty body and an Idempotency-Key header.
   */
  suspend fun stop(runId: String, key: String): AgentRunStopResponse = call(FenterioEndpoint.stopAgentRun.replace("{run_id}", runId), "POST", null, key)

  /**
   * Posts a turn and reads its reply as newline-delimited JSON events, handing each to [onEvent];
   * cancelling the coroutine cancels the call through [StreamCloser], which ends the stream.
   */
  suspend fun streamTurn(turn: AgentTurnRequest, key: String, onEvent: suspend (JsonObject) -> Unit) = coroutineScope {
    // The request is built before the closer starts, so the token in effect at this point is the
    // one sent.
    val call = client.newCall(request(FenterioEndpoint.streamAgentTurn, "POST", json(turn), key))
    // StreamCloser suspends until this scope is cancelled and then cancels the call, which makes a
    // blocked execute() or readUtf8Line() throw IOException.
    val closer = launch { StreamCloser(call)() }
    try {
      // Unlike send(), the response is opened here and read incrementally, so the body stays open
      // for the whole stream.
      val response = withContext(Dispatchers.IO) { call.execute() }
      response.use {
        // failure() reads the error body before use closes the response.
        if (!it.isSuccessful) throw failure(it)
        val source = it.body?.source() ?: throw IOException("服务未返回数据")
        while (true) {
          // Each read runs on the IO dispatcher while onEvent runs in the caller's context; a null
          // line means the stream has ended.
          val line = withContext(Dispatchers.IO) { source.readUtf8Line() } ?: break
          // Blank lines are skipped; a malformed or non-object line throws an
          // IllegalArgumentException-based error, not an IOException, so it ends the stream
          // without the cancellation check.
          if (line.isNotBlank()) onEvent(wireJson.parseToJsonElement(line).jsonObject)
        }
      }
    } catch (e: IOException) {
      // As in send(), an IOException caused by cancellation surfaces as the coroutine's
      // cancellation instead.
      currentCoroutineContext().ensureActive()
      throw e
    } finally { closer.cancel() }
  }

  /**
   * journey returns untyped JSON, leaving its shape to the caller.
   */
  suspend fun journey(conversationId: String): JsonObject = get(FenterioEndpoint.getAgentResearchJourney.replace("{conversation_id}", conversationId))
  suspend fun confirmResearchStart(proposalId: String, request: ConfirmResearchStartRequest, key: String): ResearchTaskResponse =
    call(FenterioEndpoint.confirmAgentResearchStart.replace("{proposal_id}", proposalId), "POST", json(request), key)
  suspend fun researchTasks(): ResearchTaskPageResponse = get(FenterioEndpoint.listResearchTasks)
  suspend fun graph(): PersonalGraphResponse = get(FenterioEndpoint.getPersonalGraph)

  suspend fun memorySettings(): MemorySettings = get(FenterioEndpoint.getMemorySettings)
  /**
   * Settings are replaced with PUT, whereas profile and library updates use PATCH.
   */
  suspend fun updateMemorySettings(update: MemorySettingsUpdate): MemorySettings = call(FenterioEndpoint.updateMemorySettings, "PUT", json(update))
  suspend fun memories(): MemoryCollection = get(FenterioEndpoint.listMemories)
  suspend fun createMemory(memory: MemoryCreate): MemoryResponse = call(FenterioEndpoint.createMemory, "POST", json(memory))

  /**
   * With explicitNulls off, a null conversationId is left out of the JSON body.
   */
  suspend fun materialContext(conversationId: String?): AgentMaterialContextResponse = call(FenterioEndpoint.prepareAgentMaterialContext, "POST", json(AgentMaterialContextRequest(conversationId)))
  suspend fun materials(): AgentMaterialListResponse = get(FenterioEndpoint.listAgentMaterials)
  /**
   * The same key sets the Idempotency-Key header and seeds the multipart boundary, so a retry with
   * that key sends a byte-identical body.
   */
  suspend fun uploadMaterial(taskId: String, filename: String, bytes: ByteArray, key: String): ResearchMaterialResponse =
    call(FenterioEndpoint.uploadResearchMaterial.replace("{task_id}", taskId), "POST", multipart("file", filename, bytes, key), key)

  suspend fun libraries(): List<SharedKnowledgeResponse> = get(FenterioEndpoint.listSharedKnowledgeBases)
  suspend fun storage(): KnowledgeStorageResponse = get(FenterioEndpoint.getKnowledgeStorage)
  suspend fun createLibrary(request: CreateSharedKnowledgeRequest): SharedKnowledgeResponse = call(FenterioEndpoint.createSharedKnowledgeBase, "POST", json(request))
  suspend fun updateLibrary(id: String, request: UpdateSharedKnowledgeRequest): SharedKnowledgeResponse = call(FenterioEndpoint.updateSharedKnowledgeBase.replace("{kb_id}", id), "PATCH", json(request))
  /**
   * Succeeds on any 2xx reply and ignores its body.
   */
  suspend fun deleteLibrary(id: String): Unit = delete(FenterioEndpoint.deleteSharedKnowledgeBase.replace("{kb_id}", id))
  suspend fun joinLibrary(token: String): SharedKnowledgeJoinResponse = call(FenterioEndpoint.joinSharedKnowledgeBase, "POST", json(JoinSharedKnowledgeRequest(token)))
  suspend fun library(id: String): SharedKnowledgeResponse = get(FenterioEndpoint.getSharedKnowledgeBase.replace("{kb_id}", id))
  /**
   * document() fills both the library and document placeholders.
   */
  suspend fun organize(libraryId: String, documentId: String): SharedDocumentResponse = call(document(FenterioEndpoint.organizeSharedDocument, libraryId, documentId), "POST", null)
  suspend fun source(libraryId: String, documentId: String): SharedDocumentSourceResponse = get(document(FenterioEndpoint.getSharedDocumentSource, libraryId, documentId))
  suspend fun detach(libraryId: String, documentId: String): Unit = delete(document(FenterioEndpoint.detachSharedDocument, libraryId, documentId))

  /** Uploads one file as multipart/form-data; the boundary is derived from [key], so a retry sends the same body. */
  suspend fun upload(libraryId: String, filename: String, bytes: ByteArray, key: String): SharedDocumentResponse =
    call(FenterioEndpoint.uploadSharedDocument.replace("{kb_id}", libraryId), "POST", multipart("file", filename, bytes, key), key)
  /**
   * Sends source_type always and library_id only when libraryId is non-null, ahead of the file
   * under the part name files.
   */
  suspend fun createImport(sourceType: String, libraryId: String?, filename: String, bytes: ByteArray, key: String): JsonObject =
    call(FenterioEndpoint.createImportBatch, "POST", multipart("files", filename, bytes, key, listOfNotNull("source_type" to sourceType, libraryId?.let { "library_id" to it })), key)

  /** One file part after the plain [fields]. */
  private fun multipart(name: String, filename: String, bytes: ByteArray, key: String, fields: List<Pair<String, String>> = emptyList()) =
    MultipartBody.Builder(multipartBoundary(key)).setType(MultipartBody.FORM).apply { fields.forEach { (field, value) -> addFormDataPart(field, value) } }
      .addFormDataPart(name, filename, bytes.toRequestBody("application/octet-stream".toMediaType())).build()
  /**
   * Replaces {kb_id} and then {document_id}; each replace covers every occurrence.
   */
  private fun document(path: String, libraryId: String, documentId: String) = path.replace("{kb_id}", libraryId).replace("{document_id}", documentId)

  /**
   * Shared by every body that json() builds.
   */
  private companion object { val jsonType = "application/json; charset=utf-8".toMediaType() }
}
