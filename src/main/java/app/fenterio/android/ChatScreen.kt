/*
 * Shows the open conversation's turns, the pending turn with its streamed answer, the attachments
 * line, notice, error and the input bar, all from AppState and vm.materials. Editor text lives in
 * a local TextFieldValue that follows AppState.draft. A SendFlightState, shared through a
 * composition local, is marked when a message is sent and given the pending bubble's first
 * placement for its overlay. paceText reveals the streamed answer gradually into a
 * RevealingTextView with one light span per character. Picker dialogs load the account's materials
 * or libraries when opened and hand the chosen item to vm.pick or vm.refer.
 */
package app.fenterio.android

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.fenterio.shared.FenterioTokens
import app.fenterio.shared.ResearchMaterialResponse
import app.fenterio.shared.SharedKnowledgeResponse
import app.fenterio.core.FenterioApi
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.ui.platform.LocalContext

/** Materials attached to the next turn (with the conversation of their material context), the library it refers to, and whether an upload is running. */
internal data class MaterialUiState(val uploading: Boolean = false, val attached: List<ResearchMaterialResponse> = emptyList(), val conversationId: String? = null, val library: SharedKnowledgeResponse? = null)

/** The ＋ menu: upload a file, pick from the materials, or refer to a library. */
@Composable
internal fun ColumnScope.DropdownMenuContent(
    home: Boolean,
    vm: AppViewModel,
    upload: () -> Unit,
    s: AppState,
    preparing: Boolean,
    tools: MutableState<Boolean>,
    materialPicker: MutableState<Boolean>,
    libraryPicker: MutableState<Boolean>,
) {
    /**
     * Upload is disabled while preparing or streaming, picking from materials only while
     * preparing, and the library option appears only on home. Each item closes the menu before
     * acting.
     */
    DropdownMenuItem(text = { Text("上传文件") }, onClick = { tools.value = false; upload() }, enabled = !preparing && !s.streaming)
    DropdownMenuItem(text = { Text("从资料中选择") }, onClick = { tools.value = false; materialPicker.value = true }, enabled = !preparing)
    if (home) DropdownMenuItem(text = { Text("引用知识库") }, onClick = { tools.value = false; libraryPicker.value = true })
}

/** Enter sends (Shift+Enter breaks the line), under the same guards as the send button. */
internal class PreviewKeyHandler(
    private val s: AppState,
    private val flight: SendFlightState?,
    private val vm: AppViewModel,
    private val editorValue: MutableState<TextFieldValue>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Other keys and Shift+Enter return false, so the editor handles them and Shift+Enter
        // breaks the line.
        if (event.key != Key.Enter || event.isShiftPressed) return false
        // The Enter key-up is consumed as well, so it never reaches the editor as a line break.
        if (event.type != KeyEventType.KeyDown) return true
        // During IME composition, Enter is consumed without sending, so confirming a candidate
        // does not send the message.
        if (s.streaming || s.pending != null || editorValue.value.composition != null || s.draft.isBlank()) return true
        // The draft is marked before send clears it; flight may be null, which skips the mark.
        flight?.mark(s.draft)
        vm.send()
        return true
    }
}

/** The editor's box: a placeholder while the draft is empty. */
internal fun EditorDecorationContent(s: AppState, home: Boolean): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box(contentAlignment = Alignment.CenterStart) {
        // The placeholder is drawn beneath the text field, which sits on top of it.
        if (s.draft.isEmpty()) Text(if (home) "有什么想研究的？" else "继续追问…", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 16.sp)
        inner()
    }
}

/** The model and reasoning effort of the next turn, from the catalogue. */
@Composable
internal fun ModelSelector(s: AppState, vm: AppViewModel) {
    var open by remember { mutableStateOf(false) }
    // choice is null when the selected model is not in the catalogue, and the button label then
    // falls back.
    val choice = s.modelOptions?.items?.find { it.modelId == s.model }
    // Capped so that a long label wraps and the editor beside it keeps its room.
    Box(Modifier.widthIn(max = 96.dp)) {
        // Disabled until the catalogue has loaded.
        TextButton({ open = true }, enabled = s.modelOptions != null) { Text(choice?.let { "${it.label} · ${s.effort}" } ?: "选择模型", fontSize = 13.sp) }
        DropdownMenu(open, { open = false }) {
            // One entry per pair of model and effort; for example, 2 models with 3 efforts each
            // give 6 entries.
            s.modelOptions?.items?.forEach { model ->
                model.reasoningEfforts.forEach { effort ->
                    DropdownMenuItem(text = { Text("${model.label} · $effort") }, onClick = { vm.chooseModel(model.modelId, effort); open = false })
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ChatScreen(s: AppState, vm: AppViewModel, home: Boolean) {
    val flight = remember { SendFlightState() }
    val editorValue = remember { mutableStateOf(TextFieldValue(s.draft)) }
    // The view model clears or fills the draft (send, research edits); the editor follows it.
    LaunchedEffect(s.draft) { if (editorValue.value.text != s.draft) editorValue.value = TextFieldValue(s.draft) }
    val tools = remember { mutableStateOf(false) }
    val materialPicker = remember { mutableStateOf(false) }
    val libraryPicker = remember { mutableStateOf(false) }
    val materialState = vm.materials
    val context = LocalContext.current
    // A cancelled pick, with a null uri, or a null result from pickedFile attaches nothing.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? -> uri?.let { pickedFile(context, it) }?.let { (name, bytes) -> vm.attach(name, bytes) } }
    val motion = rememberMotionEnabled()
    // The root position of this box is given to the overlay so it can place content measured in
    // root coordinates.
    var origin by remember { mutableStateOf(Offset.Zero) }
    val dark = isSystemInDarkTheme()
    CompositionLocalProvider(LocalSendFlight provides flight) {
        Box(Modifier.fillMaxSize().onGloballyPositioned { origin = it.positionInRoot() }) {
            Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The greeting shows only on home, with no conversation open and nothing
                    // pending.
                    if (home && s.conversation == null && s.pending == null) {
                        item { Text("你好，我是${s.profile?.name ?: "Agent"}。", fontSize = 22.sp, modifier = Modifier.padding(vertical = 24.dp)) }
                    }
                    // Turns are keyed by turnId, so items keep their identity as the list grows.
                    items(s.conversation?.turns.orEmpty(), key = { it.turnId }) { turn ->
                        UserBubble(turn.user.content)
                        Text(turn.assistant.content, fontSize = 16.sp, lineHeight = 26.sp)
                    }
                    // The pending item is keyed by its intent key, so it keeps its remembered
                    // state while the answer grows.
                    s.pending?.let { pending ->
                        item(key = pending.key) {
                            // The bubble's first placement is handed to the flight with its bounds
                            // in root coordinates.
                            UserBubble(pending.question) { flight.consume(pending.question, it, motion) }
                            // ThinkingStatus shows until the first delta arrives.
                            if (pending.answer.isEmpty()) ThinkingStatus() else PacedAnswer(pending.answer)
                        }
                    }
                }
                // Library names follow the attached materials. While an upload runs, the upload
                // message replaces the list.
                materialState.value.let { m ->
                    val names = m.attached.map { it.displayName } + listOfNotNull(m.library?.let { "知识库「${it.name ?: "未命名知识库"}」" })
                    if (names.isNotEmpty() || m.uploading) Text(if (m.uploading) "正在上传资料…" else "附带：" + names.joinToString("、"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                }
                s.notice?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp) }
                s.error?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp) }
                Surface(
                    Modifier.fillMaxWidth().padding(vertical = 12.dp).webShadow(FenterioTokens.shadowComposer(dark), 24.dp),
                    shape = RoundedCornerShape(24.dp),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                        InputBarContent(false, flight, s, vm, home, false, tools, materialState, { picker.launch("*/*") }, materialPicker, libraryPicker, editorValue)
                    }
                }
            }
            SendFlightOverlay(flight, origin)
            // Each picker composes only while open, so its list loads again every time it reopens.
            if (materialPicker.value) Picker("从资料中选择", materialPicker, { it.materials().items }, { it.displayName }, vm::pick, vm)
            if (libraryPicker.value) Picker("引用知识库", libraryPicker, { it.libraries() }, { it.name ?: "未命名知识库" }, vm::refer, vm)
        }
    }
}

/** A list to choose one entry from, loaded when it opens. */
@Composable
private fun <T> Picker(title: String, open: MutableState<Boolean>, load: suspend (FenterioApi) -> List<T>, label: (T) -> String, choose: (T) -> Unit, vm: AppViewModel) {
    // null means still loading.
    val items = remember { mutableStateOf<List<T>?>(null) }
    // A failed load is reported through read only for the current session; the list stays null and
    // the loading text remains.
    LaunchedEffect(Unit) { vm.launchRead { current, owner -> read(vm, owner, current) { items.value = load(current) } } }
    AlertDialog({ open.value = false }, confirmButton = { EpButton("取消", { open.value = false }) }, title = { Text(title) }, text = {
        Column {
            val list = items.value ?: return@Column Text("正在读取…")
            if (list.isEmpty()) Text("还没有可选的内容", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The item is handed over first, and then the dialog closes.
            list.forEach { item -> Text(label(item), Modifier.fillMaxWidth().clickable { choose(item); open.value = false }.padding(vertical = 12.dp), fontSize = 15.sp) }
        }
    })
}

@Composable
private fun UserBubble(text: String, onPlaced: ((Rect) -> Unit)? = null) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        // Makes the callback fire only once per bubble, so later layout passes do not restart the
        // flight.
        var placed by remember { mutableStateOf(false) }
        Text(
            text,
            Modifier.onGloballyPositioned { if (!placed && onPlaced != null) { placed = true; onPlaced(it.boundsInRoot()) } }
                .background(MaterialTheme.colorScheme.surfaceContainerHighest, RoundedCornerShape(24.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
            fontSize = 16.sp,
        )
    }
}

/** "正在思考" rising in, character by character, while no text has come. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ThinkingStatus() {
    val elapsed = remember { mutableFloatStateOf(0f) }
    // elapsed is advanced by motionSecondsLoop in seconds; the content below receives
    // milliseconds.
    LaunchedEffect(Unit) { motionSecondsLoop(elapsed) }
    val exiting = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val colors = MaterialTheme.colorScheme
    FlowRow(Modifier.semantics { contentDescription = "正在思考" }) {
        // The text is split into single characters so each can be placed and animated on its own.
        ThinkingStatusFlowContent("正在思考".map { it.toString() }, elapsed.floatValue * 1000f, density, colors, exiting)
    }
}

/**
 * Reveals streamed text at a pace: each character gets its reveal moment as it arrives, at least
 * 18 ms after the one before, and lights up through a [StreamLightSpan] from that moment.
 */
internal fun paceText(text: String, revealedAt: MutableList<Double>, now: Double): PacedText {
    // Times are appended in ascending order, each at least 18 ms after the one before. For
    // example, with now 1000, an empty list and 3 characters, the times are 1000, 1018 and 1036. A
    // character arriving at 1100 then gets max(1100, 1054), which is 1100.
    while (revealedAt.size < text.length) revealedAt += maxOf(now, (revealedAt.lastOrNull() ?: now) + 18.0)
    // Because the times ascend, the count is the length of the prefix already revealed; at now
    // 1020 in the example above, it is 2.
    val count = revealedAt.count { it <= now }
    return PacedText(text.take(count), revealedAt.take(count))
}

@Composable
private fun PacedAnswer(answer: String) {
    // The reveal times outlive recompositions and grow with the answer, so characters already
    // revealed keep their times.
    val revealedAt = remember { mutableStateListOf<Double>() }
    // Each change of now triggers a recomposition that computes the paced prefix again.
    var now by remember { mutableStateOf(SystemClock.uptimeMillis().toDouble()) }
    val paced = paceText(answer, revealedAt, now)
    LaunchedEffect(answer) {
        // Runs once per frame until every character is revealed. The loop restarts whenever a new
        // delta changes the answer.
        while (paceText(answer, revealedAt, SystemClock.uptimeMillis().toDouble()).visible.length < answer.length) {
            withFrameMillis { now = SystemClock.uptimeMillis().toDouble() }
        }
        // A last update after the loop, so the final characters are shown even if no frame fell
        // after their reveal time.
        now = SystemClock.uptimeMillis().toDouble()
    }
    val ink = MaterialTheme.colorScheme.onSurface
    val bot = MaterialTheme.colorScheme.primary
    // Each update builds a span per visible character, carrying its reveal time, and passes the
    // view the moment 1100 ms after the last character's reveal. The text exposed to accessibility
    // services is only the part revealed so far.
    AndroidView(
        factory = { RevealingTextView(it).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f); setTextColor(ink.toArgb()) } },
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = paced.visible },
        update = { view ->
            val spans = SpannableString(paced.visible)
            paced.revealedAt.forEachIndexed { index, at -> spans.setSpan(StreamLightSpan(at, bot, ink), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            view.text = spans
            view.animateUntil((paced.revealedAt.lastOrNull() ?: 0.0).toLong() + 1100L)
        },
    )
}
