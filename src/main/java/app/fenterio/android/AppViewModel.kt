/*
 * Keeps all screen state in one AppState behind a StateFlow and runs the server calls shown here
 * against the FenterioApi of the chosen origin. Most operations capture the current api instance
 * and sessionOwner before launching, then apply their result only if both still match, so work
 * begun before a sign-out or an origin switch changes nothing afterwards. A sent turn is stored as
 * a PendingTurn in MemoryStore and streamed into state under a generation number. When the stream
 * ends, finish applies a "done" event, and reconcilePending looks up a stream that ended without
 * one. The top-level read, launchRequest and readHome wrap screen loads with the same session
 * checks.
 */
package app.fenterio.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenterio.core.ApiFailure
import app.fenterio.core.FenterioApi
import app.fenterio.core.MemoryStore
import app.fenterio.core.newIntentKey
import app.fenterio.core.wireJson
import androidx.compose.runtime.mutableStateOf
import app.fenterio.shared.AccountResponse
import app.fenterio.shared.AccountSessionResponse
import app.fenterio.shared.AgentConversationResponse
import app.fenterio.shared.AgentConversationSummaryResponse
import app.fenterio.shared.AgentModelCatalogResponse
import app.fenterio.shared.AgentProfileResponse
import app.fenterio.shared.AgentProfileUpdate
import app.fenterio.shared.AgentTurnRequest
import app.fenterio.shared.ConfirmResearchStartRequest
import app.fenterio.shared.CreditSummaryResponse
import app.fenterio.shared.ResearchMaterialResponse
import app.fenterio.shared.ResearchStartProposalResponse
import app.fenterio.shared.ResearchTaskNavigationResponse
import app.fenterio.shared.SessionResponse
import app.fenterio.shared.SharedKnowledgeResponse
import app.fenterio.shared.SubscriptionOverviewResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The screens the state can show. send moves Home to Chat, loadJourney moves to ResearchLaunch
 * when a proposal is pending, and confirmResearchStart moves to Research.
 */
enum class Destination { Chat, Home, Library, Graph, Research, ResearchLaunch }

/** The turn being answered: kept in the store until the server has it, so a lost stream can be looked up by [key]. */
@Serializable
data class PendingTurn(
    val key: String,
    val question: String,
    val conversationId: String? = null,
    val runId: String? = null,
    val answer: String = "",
)

/**
 * An immutable snapshot that is changed only through AppViewModel.update with copy.
 * ConsistentCopyVisibility gives copy the internal visibility of the constructor.
 */
@ConsistentCopyVisibility
data class AppState internal constructor(
    val session: SessionResponse? = null,
    val busy: Boolean = false,
    val error: String? = null,
    val notice: String? = null,
    val destination: Destination = Destination.Home,
    val history: List<AgentConversationSummaryResponse> = emptyList(),
    val profile: AgentProfileResponse? = null,
    internal val modelOptions: AgentModelCatalogResponse? = null,
    val model: String? = null,
    val effort: String? = null,
    val conversation: AgentConversationResponse? = null,
    val draft: String = "",
    val pending: PendingTurn? = null,
    val streaming: Boolean = false,
    val stopping: Boolean = false,
    val settingsConflict: Boolean = false,
    val settingsConflictReady: Boolean = false,
    val account: AccountResponse? = null,
    val credits: CreditSummaryResponse? = null,
    val sessions: List<AccountSessionResponse> = emptyList(),
    val subscription: SubscriptionOverviewResponse? = null,
    val subscriptionFailed: Boolean = false,
    val creditsFailed: Boolean = false,
    val proposal: ResearchStartProposalResponse? = null,
    val journeyBusy: Boolean = false,
    val tasks: List<ResearchTaskNavigationResponse> = emptyList(),
)

class AppViewModel : ViewModel() {
    /**
     * The single mutable source of state; callers see it read-only through state.
     */
    private val mutableState = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = mutableState
    /**
     * Keys written here are scoped by origin and user, under the prefixes pending:, selection: and
     * research-start:.
     */
    val store = MemoryStore()
    /**
     * Replaced by apiFor when another origin is chosen, and by endSession with a fresh instance of
     * the same origin. Identity checks of the form api === current detect either replacement.
     */
    var api = FenterioApi(DEFAULT_ORIGIN)
        private set
    /** The signed-in user's id; null while signed out. */
    var sessionOwner: String? = null
        private set
    /** Bumped whenever a stream is replaced or stopped, so late updates of an older one ignore themselves. */
    var generation = 0L
    /**
     * The coroutine of the latest send; endSession cancels it.
     */
    var streamJob: Job? = null
    /** What the next turn takes along: materials, their conversation's material context and a library. */
    internal val materials = mutableStateOf(MaterialUiState())

    /**
     * The setter carries a JVM name so that it does not clash with the JVM signature of fun
     * setDraft(String).
     */
    var draft: String
        get() = state.value.draft
        @JvmName("writeDraft") set(value) = setDraft(value)

    /**
     * The read and the write happen under the view model's monitor, so two callers cannot
     * interleave between them and lose a change.
     */
    @Synchronized fun update(change: (AppState) -> AppState) { mutableState.value = change(mutableState.value) }

    /** Shows a failure; a 401 means the session has ended, so the app returns to sign-in. */
    fun report(error: Throwable) {
        // A 401 ends the session only while someone is signed in; a 401 during sign-in falls
        // through and is shown as an error.
        if (error is ApiFailure && error.status == 401 && sessionOwner != null) return endSession()
        // Clears busy so that the action which failed stops showing progress.
        update { it.copy(error = error.message ?: error.toString(), busy = false) }
    }

    private fun endSession() {
        // With generation bumped, the stream callback's generation check drops any event that
        // arrives before the cancellation takes effect.
        generation += 1
        streamJob?.cancel()
        sessionOwner = null
        materials.value = MaterialUiState()
        // A fresh instance of the same origin carries no token, and every coroutine still holding
        // the old instance now fails its api === current check.
        api = FenterioApi(api.endpoint.origin)
        // A default AppState has no session, which returns the app to sign-in.
        update { AppState() }
    }

    fun resetRegistrationFlow() = update { it.copy(error = null) }

    /** The api of [origin]: the current one, or a new one that replaces it. */
    private fun apiFor(origin: String) = if (origin.trimEnd('/') == api.endpoint.origin) api else FenterioApi(origin).also { api = it }

    /** Signs in, or registers with a code; [origin] picks the server. */
    fun authenticate(origin: String, email: String, password: String, code: String?) {
        // Resolved before launching, so the identity check below can tell whether another origin
        // was picked while the request ran.
        val current = apiFor(origin)
        update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            try {
                val session = if (code == null) current.login(email, password) else current.register(email, code, password)
                // If api was replaced during the request, by another authenticate or by signOut,
                // the new session is discarded without being applied.
                if (api !== current) return@launch
                current.token = session.sessionToken
                sessionOwner = session.userId
                // A fresh state drops the busy flag and the error left by the sign-in screen.
                update { AppState(session = session, destination = Destination.Home) }
                // Must follow the assignment of sessionOwner, because startHome returns at once
                // while it is null.
                startHome()
            } catch (e: Exception) {
                // Rethrown so that coroutine cancellation propagates instead of being shown as an
                // error.
                if (e is CancellationException) throw e
                report(e)
            }
        }
    }

    /** Asks the server to mail a registration code. */
    fun requestCode(origin: String, email: String, onSent: () -> Unit) {
        val current = apiFor(origin)
        update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            try {
                current.registrationCode(email)
                // busy is cleared here because only failures go through report. onSent runs only
                // after the server accepted the request.
                update { it.copy(busy = false) }
                onSent()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                report(e)
            }
        }
    }

    fun signOut() {
        val current = api
        // Logout uses the captured instance and ignores its failure. endSession does not wait for
        // it and replaces api at once.
        viewModelScope.launch { runCatching { current.logout() } }
        endSession()
    }

    private fun startHome() {
        // Starts three independent loads in parallel, each given the owner and api it started with
        // so it can check them itself.
        val owner = sessionOwner ?: return
        val current = api
        viewModelScope.launch { loadHomeProfileScope(this@AppViewModel, owner, current) }
        viewModelScope.launch { loadHomeHistoryScope(this@AppViewModel, owner, current) }
        viewModelScope.launch { loadHomeSelectionScope(this@AppViewModel, owner, current) }
    }

    /** Runs a load for the account menu or section: a failure of the still-current session is reported. */
    fun launchRead(block: suspend CoroutineScope.(FenterioApi, String) -> Unit) {
        // Returns silently while signed out. The block gets the api and owner captured here so it
        // can compare them after its suspension points.
        val owner = sessionOwner ?: return
        val current = api
        viewModelScope.launch { block(current, owner) }
    }

    fun navigate(destination: Destination) = update { it.copy(destination = destination) }

    fun newChat() {
        // Ignored while a turn streams, so the pending turn stays in the conversation it was sent
        // to.
        if (state.value.streaming) return
        update { it.copy(destination = Destination.Chat, conversation = null, proposal = null, draft = "", notice = null) }
    }

    fun openConversation(id: String) {
        update { it.copy(destination = Destination.Chat, notice = null) }
        launchRead { current, owner ->
            read(this@AppViewModel, owner, current) {
                val conversation = current.conversation(id)
                // Applied only for the same session. loadJourney checks again after its own
                // request.
                if (sessionOwner == owner && api === current) update { it.copy(conversation = conversation) }
                loadJourney(current, owner, id)
            }
        }
    }

    fun chooseModel(modelId: String, effort: String) {
        val owner = sessionOwner ?: return
        update { it.copy(model = modelId, effort = effort) }
        // The choice is applied to state first and then stored under a key scoped by origin and
        // user.
        store.write("selection:${api.endpoint.origin}:$owner", wireJson.encodeToString(SavedSelection.serializer(), SavedSelection(modelId, effort)))
    }

    fun setDraft(text: String) = update { it.copy(draft = text) }

    private fun pendingKey() = "pending:${api.endpoint.origin}:$sessionOwner"

    /** Keeps the pending turn in the store, or deletes it when null. */
    fun persist(pending: PendingTurn?) {
        store.write(pendingKey(), pending?.let { wireJson.encodeToString(PendingTurn.serializer(), it) })
    }

    fun send() {
        val s = state.value
        val text = s.draft.trim()
        val model = s.model
        val effort = s.effort
        val owner = sessionOwner
        // Nothing is sent for a blank draft, without a model and effort, while signed out, or
        // while a turn is pending or streaming, so at most one turn is in flight.
        if (text.isEmpty() || model == null || effort == null || owner == null || s.pending != null || s.streaming) return
        val current = api
        val attached = materials.value
        // The conversation is the open one, else the conversation of the attachments' material
        // context, else null for a new conversation.
        val pending = PendingTurn(newIntentKey(), text, s.conversation?.conversationId ?: attached.conversationId)
        // The attachments are consumed now; the request uses the copy held in attached.
        materials.value = MaterialUiState()
        generation += 1
        // Captured so that the callback and the catch block can tell whether this stream is still
        // the current one.
        val streamGeneration = generation
        // Stored before the request starts, so the intent key exists even if the stream never
        // connects.
        persist(pending)
        // Only Home switches to Chat; every other destination stays as it is.
        update { it.copy(draft = "", pending = pending, streaming = true, notice = null, error = null, destination = if (it.destination == Destination.Home) Destination.Chat else it.destination) }
        streamJob = viewModelScope.launch {
            var finished = false
            try {
                // An empty material list is sent as null.
                val request = AgentTurnRequest(conversationId = pending.conversationId, materialIds = attached.attached.map { it.materialId }.ifEmpty { null }, message = text,
                    modelId = model, reasoningEffort = effort, referenceKnowledgeBaseId = attached.library?.id)
                // The pending turn's key goes with the request; reconcilePending later passes the
                // same key to lookupRun.
                current.streamTurn(request, pending.key) { event ->
                    if (generation != streamGeneration) return@streamTurn
                    // Each event is a JSON object with a type and an optional value. Types other
                    // than run, delta and done are ignored.
                    val type = event["type"]?.jsonPrimitive?.content
                    val value = event["value"]?.jsonPrimitive?.content.orEmpty()
                    // run records the server's run and conversation ids, delta appends its value
                    // to the answer shown so far, and done finishes the turn.
                    when (type) {
                        "run" -> update { it.copy(pending = it.pending?.copy(runId = value, conversationId = event["conversation_id"]?.jsonPrimitive?.content)) }
                        "delta" -> update { it.copy(pending = it.pending?.copy(answer = it.pending.answer + value)) }
                        "done" -> {
                            // Set before calling finish, so the check after the stream skips
                            // reconciliation.
                            finished = true
                            finish(current, owner, event["conversation_id"]?.jsonPrimitive?.content ?: return@streamTurn)
                        }
                    }
                }
                // The stream closed without a done event, is still current and was not stopped by
                // the user. reconcilePending then asks the server whether the run is still going.
                if (!finished && generation == streamGeneration && !state.value.stopping) {
                    update { it.copy(streaming = false) }
                    reconcilePending()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Failures of a replaced stream or of another session are dropped without a
                // message.
                if (generation != streamGeneration || sessionOwner != owner) return@launch
                update { it.copy(streaming = false) }
                report(e)
            }
        }
    }

    /** Uploads a file as a material of the next turn, in the material context of the open conversation. */
    fun attach(filename: String, bytes: ByteArray) {
        if (sessionOwner == null) return
        // The uploading flag is set before launching and cleared in finally, whether the upload
        // succeeds or fails.
        materials.value = materials.value.copy(uploading = true)
        launchRead { current, owner ->
            try {
                read(this@AppViewModel, owner, current) {
                    // Falls back to the conversation id of earlier attachments, so all materials
                    // of one turn share one context.
                    val context = current.materialContext(state.value.conversation?.conversationId ?: materials.value.conversationId)
                    val material = current.uploadMaterial(context.taskId, filename, bytes, newIntentKey())
                    // Keeping the context's conversation id lets send use it when no conversation
                    // is open.
                    if (sessionOwner == owner && api === current) materials.value = materials.value.copy(conversationId = context.conversationId, attached = materials.value.attached + material)
                }
            } finally {
                materials.value = materials.value.copy(uploading = false)
            }
        }
    }

    /** Attaches a material picked from the account's materials to the next turn. */
    fun pick(material: ResearchMaterialResponse) {
        // A material already attached, compared by materialId, is not added twice.
        if (materials.value.attached.none { it.materialId == material.materialId }) materials.value = materials.value.copy(attached = materials.value.attached + material)
    }

    /** The library the next turn refers to. */
    fun refer(library: SharedKnowledgeResponse) { materials.value = materials.value.copy(library = library) }

    /** The finished turn joins the conversation and the history; the pending turn is let go. */
    private suspend fun finish(current: FenterioApi, owner: String, conversationId: String) {
        // Both requests finish before the session check, and nothing is applied if the session
        // changed meanwhile.
        val conversation = current.conversation(conversationId)
        val history = current.history()
        if (sessionOwner != owner || api !== current) return
        // The stored pending turn is deleted only once the result is applied.
        persist(null)
        update { it.copy(conversation = conversation, history = history, pending = null, streaming = false) }
        // May switch the destination to ResearchLaunch when the conversation now carries a pending
        // proposal.
        loadJourney(current, owner, conversationId)
    }

    fun stop() {
        val pending = state.value.pending ?: return
        val owner = sessionOwner ?: return
        // stopping keeps the end of the stream from triggering reconciliation. stopRun gets the
        // turn, the generation at this moment, the owner, the api and a fresh intent key.
        update { it.copy(stopping = true) }
        val current = api
        val stopGeneration = generation
        viewModelScope.launch { stopRun(pending, stopGeneration, owner, current, newIntentKey()) }
    }

    /**
     * Looks the pending run up by its key: while it runs, the pending turn takes its run id; once it
     * has ended, the conversation is reloaded with what the server kept and the pending turn is let go.
     */
    suspend fun reconcilePending(): PendingTurn? {
        // Returns null when nothing is pending.
        val pending = state.value.pending ?: return null
        val current = api
        // A 404 means the server has no run for the key yet, so the pending turn is returned
        // unchanged. Other failures propagate to the caller.
        val run = try { current.lookupRun(pending.key) } catch (e: ApiFailure) { if (e.status == 404) return pending else throw e }
        // The pending turn was replaced or finished during the lookup, so the current value is
        // returned and nothing is written.
        if (state.value.pending?.key != pending.key) return state.value.pending
        // A running run lends its ids to the pending turn, which stays stored and pending.
        if (run.status == "running") {
            val updated = pending.copy(runId = run.runId, conversationId = run.conversationId)
            update { it.copy(pending = updated) }
            return updated
        }
        val conversation = current.conversation(run.conversationId)
        // Checked again after the second request, because the pending turn may have changed while
        // it ran.
        if (state.value.pending?.key != pending.key) return state.value.pending
        persist(null)
        update { it.copy(conversation = conversation, pending = null, streaming = false) }
        return null
    }

    fun saveProfile(name: String, style: String, soul: String, avatar: String, color: String, expectedVersion: Long) {
        val owner = sessionOwner ?: return
        val current = api
        update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            try {
                // expectedVersion lets the server refuse a stale save with 409. Each save also
                // marks setup as completed.
                val saved = current.updateProfile(AgentProfileUpdate(avatarId = avatar, color = color, expectedVersion = expectedVersion, name = name, soulText = soul, speakingStyle = style, setupCompleted = true))
                if (sessionOwner == owner && api === current) update { it.copy(profile = saved, busy = false) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Failures of a replaced session are dropped.
                if (sessionOwner != owner || api !== current) return@launch
                if (e is ApiFailure && e.status == 409) {
                    // Another client saved first: the latest profile is loaded for the user to compare.
                    update { it.copy(busy = false, settingsConflict = true, settingsConflictReady = false) }
                    refresh()
                } else report(e)
            }
        }
    }

    /** Loads the latest profile again. */
    fun refresh() {
        val owner = sessionOwner ?: return
        val current = api
        viewModelScope.launch { loadHomeProfileScope(this@AppViewModel, owner, current) }
    }

    /**
     * Clears both conflict flags together.
     */
    fun acknowledgeConflict() = update { it.copy(settingsConflict = false, settingsConflictReady = false) }

    private suspend fun loadJourney(current: FenterioApi, owner: String, conversationId: String) {
        val journey = current.journey(conversationId)
        // Only a JSON object is decoded. A missing or null field gives null, which clears any
        // earlier proposal from state.
        val proposal = journey["research_start_proposal"]?.takeIf { it is kotlinx.serialization.json.JsonObject }
            ?.let { wireJson.decodeFromJsonElement(ResearchStartProposalResponse.serializer(), it.jsonObject) }
        if (sessionOwner != owner || api !== current) return
        // Only a proposal with status pending switches to ResearchLaunch; otherwise the
        // destination stays.
        update { it.copy(proposal = proposal, destination = if (proposal?.status == "pending") Destination.ResearchLaunch else it.destination) }
    }

    /** Confirms the research start; the key is kept until it succeeds, so a retry reuses it. */
    fun confirmResearchStart(proposal: ResearchStartProposalResponse) {
        val owner = sessionOwner ?: return
        val current = api
        // Scoped by origin, user and proposal, so each proposal keeps its own intent.
        val storeKey = "research-start:${current.endpoint.origin}:$owner:${proposal.proposalId}"
        // A stored intent is reused with its key and request. A value that fails to decode counts
        // as absent, and a new intent is made.
        val intent = store.read(storeKey)?.let { runCatching { wireJson.decodeFromString(ResearchStartIntent.serializer(), it) }.getOrNull() }
            ?: ResearchStartIntent(newIntentKey(), ConfirmResearchStartRequest(proposal.context, proposal.version, proposal.phenomenon, proposal.researchIntent))
        // Written before the request, so a failed attempt leaves the intent in the store for the
        // next try.
        store.write(storeKey, wireJson.encodeToString(ResearchStartIntent.serializer(), intent))
        update { it.copy(journeyBusy = true, error = null) }
        viewModelScope.launch {
            try {
                current.confirmResearchStart(proposal.proposalId, intent.request, intent.key)
                // Deleted only after the server accepted the start.
                store.write(storeKey, null)
                val tasks = current.researchTasks().items
                if (sessionOwner == owner && api === current) update { it.copy(journeyBusy = false, proposal = null, tasks = tasks, destination = Destination.Research) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // journeyBusy is cleared even for a stale session; the error is reported only for
                // the current one.
                update { it.copy(journeyBusy = false) }
                if (sessionOwner == owner && api === current) report(e)
            }
        }
    }

    fun loadTasks() = launchRead { current, owner ->
        read(this@AppViewModel, owner, current) {
            val tasks = current.researchTasks().items
            // Applied only if the session and api are unchanged.
            if (sessionOwner == owner && api === current) update { it.copy(tasks = tasks) }
        }
    }

    companion object {
        /** The server origin offered on the sign-in screen until the user types another. */
        const val DEFAULT_ORIGIN = "http://127.0.0.1:8080"
    }
}

/** Runs one load of the account screens; a failure of the still-current session is reported (a 401 ends it). */
internal suspend fun read(model: AppViewModel, owner: String, api: FenterioApi, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Failures of a replaced session or api are swallowed; only the current session's failures
        // reach report.
        if (model.sessionOwner == owner && model.api === api) model.report(e)
    }
}

/** Runs a request of a screen's controller: a 401 ends the session, another failure's text goes to [onError]; [onDone] runs either way. */
internal fun CoroutineScope.launchRequest(vm: AppViewModel, onError: (String?) -> Unit, onDone: () -> Unit, block: suspend () -> Unit) = launch {
    try {
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // A 401 goes to report, which ends a signed-in session. onError still receives the
        // message, and onDone runs last in finally.
        if (e is ApiFailure && e.status == 401) vm.report(e)
        onError(e.message)
    } finally {
        onDone()
    }
}

/** Runs one home load; a failure is reported only for the still-current session and api. */
internal suspend fun readHome(model: AppViewModel, owner: String, api: FenterioApi, block: suspend () -> Unit) =
    read(model, owner, api, block)
