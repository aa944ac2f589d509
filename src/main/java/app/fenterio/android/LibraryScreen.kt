/*
 * Builds the library screen: a scope menu, search field and kind chips above a lazy list of
 * documents, plus dialogs for deleting, editing, joining and reading a source. All data comes from
 * the LibraryController remembered here, which loads each time the Library destination is entered.
 * The screen keeps only UI flags in remembered states, and menus and row actions either write
 * those flags or call the controller. Adding files runs through the add state: setting it triggers
 * an effect that opens a browser page or launches the system content picker. The picker's result
 * is read by pickedFile and sent to upload or importFile.
 */
package app.fenterio.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.noties.markwon.Markwon
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.TextView
import android.text.SpannableStringBuilder
import android.text.Spanned

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LibraryScreen(vm: AppViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered once, so the controller and its state survive recomposition. It is bound to this
    // composition's coroutine scope, which is cancelled when the screen leaves composition.
    val controller = remember { LibraryController(vm, scope) }
    val s = controller.state
    // load runs on every entry to the destination, so returning to the screen refreshes the list;
    // leaving does nothing.
    FeatureVisibility(Destination.Library, onEnter = { controller.load() }, onLeave = {})
    val managing = remember { mutableStateOf(false) }
    // Holds the id of the library being edited, or "new" for the create dialog; null means no
    // editor is open.
    val edit = remember { mutableStateOf<String?>(null) }
    val sharing = remember { mutableStateOf(false) }
    val scopeOpen = remember { mutableStateOf(false) }
    val options = remember { mutableStateOf(false) }
    val deleteLibrary = remember { mutableStateOf(false) }
    // The requested add action; the effect below resets it to null once handled.
    val add = remember { mutableStateOf<String?>(null) }
    val deleting = remember { mutableStateOf<LibraryMaterial?>(null) }
    val sourceTarget = remember { mutableStateOf<LibraryMaterial?>(null) }
    val query = remember { mutableStateOf("") }
    // An empty string means no kind filter; otherwise it must equal a label returned by
    // materialKind.
    val kind = remember { mutableStateOf("") }
    // Carries the add type across the picker launch, because the result callback runs after add
    // has already been reset.
    val importType = remember { mutableStateOf("file") }
    // add = "file" uploads a picked file to the selected library; "chrome" and "obsidian" import an export file.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val type = importType.value
        // A cancelled picker delivers null, and nothing is sent.
        if (uri != null) {
            val (name, bytes) = pickedFile(context, uri)
            val library = s.value.selectedId
            // Only a "file" pick with a selected library uploads into it. A file pick with no
            // selection falls through to importFile with type "file" and a null library id, as do
            // all other types.
            if (type == "file" && library != null) controller.upload(library, name, bytes) else controller.importFile(type, name, bytes)
        }
    }
    // Keyed on add.value, so each new request restarts the effect. Writing null at the end
    // restarts it once more, and that run stops at the null branch.
    LaunchedEffect(add.value) {
        when (val value = add.value) {
            null -> return@LaunchedEffect
            "extension" -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(vm.api.endpoint.origin + "/imports")))
            else -> { importType.value = value; picker.launch(if (value == "file") "*/*" else "text/*") }
        }
        // Resetting lets the same option be chosen twice in a row, since LaunchedEffect restarts
        // only when its key changes.
        add.value = null
    }
    // True only when a library is selected and the viewer does not own it; with no selection this
    // is false.
    val readonly = s.value.selected?.let { it.viewerAccess != "owner" } == true
    // Applies the kind filter and a case-insensitive substring match of the query on the file
    // name.
    val filtered = s.value.materials.filter { (kind.value.isEmpty() || materialKind(it.document) == kind.value) && it.document.filename.contains(query.value, ignoreCase = true) }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row {
                Box {
                    // Shows the selected library's name, falling back to the all-materials label
                    // when nothing is selected or the name is null.
                    EpButton(s.value.selected?.name ?: "全部资料", { scopeOpen.value = true })
                    DropdownMenu(scopeOpen.value, { scopeOpen.value = false }) { with(LibraryMenuContent(controller, managing, edit, sharing, scopeOpen, s)) { Content() } }
                }
                // The options menu appears only when the selected library is owned.
                if (s.value.selected?.viewerAccess == "owner") Box {
                    EpButton("选项", { options.value = true })
                    DropdownMenu(options.value, { options.value = false }) { with(LibraryOptionsMenuContent(edit, s, options, deleteLibrary)) { Content() } }
                }
            }
        }
        item { EpField("搜索资料", query.value, { query.value = it }) }
        item { FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) { KindChips(s, kind) } }
        s.value.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp) } }
        // In managing mode, the owned libraries are listed above the documents, each with a button
        // that opens the editor for its id. The "manage-" prefix keeps their keys apart from
        // document keys.
        if (managing.value) items(s.value.owned, key = { "manage-" + it.id }) { library ->
            Row { Text(library.name ?: "未命名知识库", Modifier.weight(1f)); EpButton("编辑", { edit.value = library.id }) }
        }
        // Appears when no document passes the filters. It receives the query, the readonly flag
        // and the kind, add and edit states.
        if (filtered.isEmpty()) item { with(LibraryEmptyItemContent(query.value, readonly, kind, s, query, add, edit)) { invoke() } }
        // Keys combine library and document id, so the same document in two libraries yields two
        // distinct rows.
        items(filtered, key = { it.library.id + "/" + it.document.id }) { material ->
            Column {
                Text(material.document.filename, fontSize = 15.sp)
                // Shows library name, kind, binary-unit size, and knowledgeStatus, or status when
                // knowledgeStatus is null.
                Text("${material.library.name ?: ""} · ${materialKind(material.document)} · ${formatLibrarySize(material.document.sizeBytes)} · ${material.document.knowledgeStatus ?: material.document.status}", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                FlowRow {
                    EpButton("选择库", SelectAction(controller, material))
                    EpButton("原文", SourceClickAction(material, controller, sourceTarget))
                    // These actions are for owners only; organize is disabled while any changing
                    // request has busy set.
                    if (material.library.viewerAccess == "owner") {
                        EpButton("整理", OrganizeAction(controller, material), enabled = !s.value.busy)
                        EpButton("添加文件", AddFileAction(controller, material, add))
                        EpButton("删除", DeleteAction(material, deleting))
                    }
                }
            }
        }
    }
    // Confirming calls delete and closes the dialog at once without waiting; the row disappears
    // when run's reload finishes.
    deleting.value?.let { material ->
        AlertDialog({ deleting.value = null }, confirmButton = { EpButton("确认删除", { controller.delete(material); deleting.value = null }, primary = true) },
            dismissButton = { EpButton("取消", { deleting.value = null }) }, text = { Text("从知识库删除「${material.document.filename}」？") })
    }
    // Needs both the flag and a selected id; without a selection, no dialog is shown.
    if (deleteLibrary.value) s.value.selectedId?.let { id ->
        AlertDialog({ deleteLibrary.value = false }, confirmButton = { EpButton("确认删除", { controller.deleteLibrary(id); deleteLibrary.value = false }, primary = true) },
            dismissButton = { EpButton("取消", { deleteLibrary.value = false }) }, text = { Text("删除知识库和其中的资料？") })
    }
    edit.value?.let { id -> LibraryEditor(controller, s.value, id, edit) }
    if (sharing.value) {
        // This remember lives only while sharing is true, so the token starts empty each time the
        // dialog opens.
        val token = remember { mutableStateOf("") }
        // The token is trimmed before joining, and the button stays disabled while it is blank.
        AlertDialog({ sharing.value = false }, confirmButton = { EpButton("加入", { controller.join(token.value.trim()); sharing.value = false }, primary = true, enabled = token.value.isNotBlank()) },
            dismissButton = { EpButton("取消", { sharing.value = false }) }, text = { EpField("共享口令", token.value, { token.value = it }) })
    }
    // Closing clears both the target and the loaded source, so the next open starts from the
    // placeholder.
    sourceTarget.value?.let { material ->
        AlertDialog({ sourceTarget.value = null; controller.closeSource() }, confirmButton = { EpButton("关闭", { sourceTarget.value = null; controller.closeSource() }) },
            title = { Text(material.document.filename) }, text = { SourceReader(s.value) })
    }
}

/** The display name and bytes of a file the user picked. */
internal fun pickedFile(context: Context, uri: Uri): Pair<String, ByteArray> {
    // The name comes from the provider's DISPLAY_NAME, then the URI's last path segment, then
    // "file". The whole file is read into memory, and a null stream yields an empty array.
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"
    return name to (context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0))
}

@Composable
private fun LibraryEditor(controller: LibraryController, s: LibraryUiState, id: String, edit: MutableState<String?>) {
    val library = s.libraries.find { it.id == id }
    // Keyed on id, so opening another library reloads the fields. For "new", no library is found
    // and both fields start empty.
    val name = remember(id) { mutableStateOf(library?.name.orEmpty()) }
    val description = remember(id) { mutableStateOf(library?.description.orEmpty()) }
    // Save is enabled only for a non-blank name. Values are trimmed before saving, and the dialog
    // closes without waiting for the request.
    AlertDialog({ edit.value = null },
        confirmButton = { EpButton("保存", { controller.save(id, name.value.trim(), description.value.trim()); edit.value = null }, primary = true, enabled = name.value.isNotBlank()) },
        dismissButton = { EpButton("取消", { edit.value = null }) },
        title = { Text(if (id == "new") "新建知识库" else "编辑知识库") },
        text = { Column { EpField("名称", name.value, { name.value = it }); EpField("简介", description.value, { description.value = it }, multiline = true) } })
}

/** The document's source segments as Markdown, with the reading line height. */
@Composable
private fun SourceReader(s: LibraryUiState) {
    // Until a source has loaded, the reader shows a loading text and returns early.
    val source = s.source ?: return Text("正在读取原文…")
    // The TextView is created once, and update rebuilds its text. Segments are sorted by ordinal
    // and joined with blank lines, so each becomes its own Markdown paragraph. Markwon renders
    // them to spans, then one line-height span scaled by screen density covers the whole text.
    AndroidView(
        factory = { TextView(it) },
        update = { view ->
            val markdown = source.segments.sortedBy { it.ordinal }.joinToString("\n\n") { it.text }
            val text = SpannableStringBuilder(Markwon.create(view.context).toMarkdown(markdown))
            text.setSpan(SourceReadingLineHeight(view.resources.displayMetrics.density), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view.text = text
        },
    )
}
