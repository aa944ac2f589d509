/*
 * Holds the state of the library screen and turns user actions into calls on FenterioApi.
 * LibraryController keeps one LibraryUiState in a Compose mutable state, and every action goes
 * through run. run marks the state busy, launches the request in the given scope and, after a
 * changing request, reloads all libraries and storage so the list shows the server's result.
 * LibraryUiState derives owned, selected and materials from the loaded list. materialKind and
 * formatLibrarySize turn a document into the labels shown on each row.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenterio.core.FenterioApi
import app.fenterio.core.newIntentKey
import app.fenterio.shared.CreateSharedKnowledgeRequest
import app.fenterio.shared.KnowledgeStorageResponse
import app.fenterio.shared.SharedDocumentResponse
import app.fenterio.shared.SharedDocumentSourceResponse
import app.fenterio.shared.SharedKnowledgeResponse
import app.fenterio.shared.UpdateSharedKnowledgeRequest
import kotlinx.coroutines.CoroutineScope

/** One document of a library. */
data class LibraryMaterial(val library: SharedKnowledgeResponse, val document: SharedDocumentResponse)

/**
 * An immutable snapshot; the controller replaces it with copy, so observers of state see each
 * change.
 */
internal data class LibraryUiState(
    val libraries: List<SharedKnowledgeResponse> = emptyList(),
    val storage: KnowledgeStorageResponse? = null,
    val selectedId: String? = null,
    val loading: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val source: SharedDocumentSourceResponse? = null,
) {
    /**
     * Only libraries whose viewerAccess is exactly "owner" count; every other access value is left
     * out.
     */
    val owned get() = libraries.filter { it.viewerAccess == "owner" }
    val selected get() = libraries.find { it.id == selectedId }
    /** Every document with its library, within the selected library when one is. */
    val materials get() = libraries.filter { selectedId == null || it.id == selectedId }
        .flatMap { library -> library.documents.orEmpty().map { LibraryMaterial(library, it) } }
}

/** The kind of a document, from its media type or file name. */
internal fun materialKind(document: SharedDocumentResponse): String {
    // Both strings are lowercased and checked top to bottom, and the first match decides. A
    // document typed application/octet-stream but named report.pdf still hits the name check and
    // is classed as PDF.
    val type = document.mediaType.lowercase()
    val name = document.filename.lowercase()
    return when {
        type == "application/pdf" || name.endsWith(".pdf") -> "PDF"
        // Images are recognised by media type only; no file-name check applies to them.
        type.startsWith("image/") -> "图片"
        type == "text/html" || name.endsWith(".html") -> "网页"
        type == "text/markdown" || name.endsWith(".md") -> "笔记"
        else -> "文档"
    }
}

/**
 * Uses binary units, each step a shift of 10 bits. For example, 1536 bytes gives 1536 / 1024,
 * which formats as "1.5 KB", while 1023 stays "1023 B". format uses the default locale, so the
 * decimal separator can differ by device.
 */
internal fun formatLibrarySize(bytes: Long): String = when {
    bytes >= 1L shl 30 -> "%.1f GB".format(bytes / (1L shl 30).toDouble())
    bytes >= 1L shl 20 -> "%.1f MB".format(bytes / (1L shl 20).toDouble())
    bytes >= 1L shl 10 -> "%.1f KB".format(bytes / (1L shl 10).toDouble())
    else -> "$bytes B"
}

/** Loads and changes the libraries of the signed-in user through the api it was made with. */
internal class LibraryController(private val vm: AppViewModel, private val scope: CoroutineScope) {
    /**
     * A private writable holder; state exposes the same object as read-only State, so only the
     * controller replaces the snapshot.
     */
    private val mutable = mutableStateOf(LibraryUiState())
    val state: State<LibraryUiState> = mutable
    private val api: FenterioApi = vm.api

    /**
     * change = true is for actions that alter server data. It sets busy, clears the old error and
     * calls reload after block. Loads and source reads pass false, so they neither set busy nor
     * reload.
     */
    private fun run(change: Boolean = true, block: suspend () -> Unit) {
        if (change) mutable.value = mutable.value.copy(busy = true, error = null)
        // Passes launchRequest one lambda that stores an error message in the state and one that
        // clears busy and loading.
        scope.launchRequest(vm, { mutable.value = mutable.value.copy(error = it) }, { mutable.value = mutable.value.copy(busy = false, loading = false) }) {
            block()
            // reload runs inside the same launched request, after block has returned, so the
            // refreshed list includes the change.
            if (change) reload()
        }
    }

    private suspend fun reload() {
        // Libraries listed without documents are fetched one by one through library(id), so
        // materials can show their documents. This costs one extra request per such library.
        val libraries = api.libraries().map { if (it.documents == null) api.library(it.id) else it }
        val storage = api.storage()
        // A selection whose library no longer exists, such as after deleteLibrary, is reset to
        // null. selected and materials then fall back to all libraries.
        mutable.value = mutable.value.copy(libraries = libraries, storage = storage, selectedId = mutable.value.selectedId?.takeIf { id -> libraries.any { it.id == id } })
    }

    /**
     * loading is set before launching; run(change = false) leaves busy alone, and its final lambda
     * clears loading.
     */
    fun load() { mutable.value = mutable.value.copy(loading = true); run(change = false) { reload() } }
    fun select(id: String?) { mutable.value = mutable.value.copy(selectedId = id) }
    fun organize(libraryId: String, documentId: String) = run { api.organize(libraryId, documentId) }
    /**
     * Clears the previous source first, so the reader shows its placeholder rather than the last
     * document while the new one loads.
     */
    fun source(libraryId: String, documentId: String) {
        mutable.value = mutable.value.copy(source = null)
        run(change = false) { mutable.value = mutable.value.copy(source = api.source(libraryId, documentId)) }
    }
    fun closeSource() { mutable.value = mutable.value.copy(source = null) }
    fun upload(libraryId: String, filename: String, bytes: ByteArray) = run { api.upload(libraryId, filename, bytes, newIntentKey()) }
    /**
     * Imports target the selected library id, which may be null. A fresh newIntentKey is made on
     * each call.
     */
    fun importFile(sourceType: String, filename: String, bytes: ByteArray) = run { api.createImport(sourceType, mutable.value.selectedId, filename, bytes, newIntentKey()) }
    /** [id] "new" creates a library; any other id renames that one. */
    fun save(id: String, name: String, description: String) = run {
        // For a new library, the returned id becomes the selection, so the reload then shows only
        // that library. A blank description is sent as null on create, but as given on update.
        if (id == "new") select(api.createLibrary(CreateSharedKnowledgeRequest(description.ifBlank { null }, name)).id)
        else api.updateLibrary(id, UpdateSharedKnowledgeRequest(description = description, name = name))
    }
    /**
     * Selection is cleared after deleting the library.
     */
    fun deleteLibrary(id: String) = run { api.deleteLibrary(id); select(null) }
    fun delete(material: LibraryMaterial) = run { api.detach(material.library.id, material.document.id) }
    /**
     * Joining selects the library named by the knowledgeBaseId the api returns for the token.
     */
    fun join(token: String) = run { select(api.joinLibrary(token).knowledgeBaseId) }
}

@Composable internal fun NoLibraryItemText() = Text("全部资料")
@Composable internal fun LibraryMenuItemText(library: SharedKnowledgeResponse) = Text(library.name ?: "未命名知识库")
@Composable internal fun ManageLibrariesItemText() = Text("管理知识库")
@Composable internal fun NewLibraryItemText() = Text("新建知识库")
@Composable internal fun SharingItemText() = Text("加入共享知识库")
@Composable internal fun EditLibraryItemText() = Text("编辑知识库")
@Composable internal fun DeleteLibraryItemText() = Text("删除知识库")

/** The empty list: a title, a line under it and its actions. */
@Composable
internal fun LibraryEmpty(title: String, subtitle: String, content: @Composable () -> Unit) {
    // Title, subtitle and the passed content are stacked centred with 8 dp gaps, so any action
    // buttons appear below the subtitle.
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, fontSize = 19.sp)
        Text(subtitle, fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        content()
    }
}
