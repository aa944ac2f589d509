/*
 * Lays out the input bar's row, left to right, and routes a typed message from the editor to
 * sending. Each keystroke goes into both the editor state and the view model draft. Sending from
 * the keyboard or the button marks the flight with the current draft before calling vm.send().
 * While a reply streams, edits are dropped and the button switches to stop, which cancels the
 * flight and then calls vm.stop().
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The input bar's interior: the attach ＋ with its tools menu, the plain-text editor, the model
 * selector and the send/stop button. The editor's bounds feed the send-flight origin.
 * The RowScope receiver is what makes Modifier.weight available here.
 */
@Composable
internal fun RowScope.InputBarContent(
    research: Boolean,
    flight: SendFlightState?,
    s: AppState,
    vm: AppViewModel,
    home: Boolean,
    preparing: Boolean,
    tools: MutableState<Boolean>,
    materialState: State<MaterialUiState>,
    upload: () -> Unit,
    materialPicker: MutableState<Boolean>,
    libraryPicker: MutableState<Boolean>,
    editorValue: MutableState<TextFieldValue>,
) {
    // The cursor below uses the same onSurface color, so the caret matches the text.
    val editorStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface, lineHeight = 26.sp)

    // The tools menu (＋) with the upload and material pickers.

    Box(contentAlignment = Alignment.TopStart) {
        // The DropdownMenu below pops near this anchor.
        EpIcon(EpIcons.add, "添加附件", { tools.value = true }, enabled = !(materialState.value.uploading || preparing))
        // The menu is open exactly while tools is true. The ＋ above sets it, and dismissing clears
        // it.
        DropdownMenu(
            expanded = tools.value,
            onDismissRequest = { tools.value = false },
            shape = RoundedCornerShape(20.dp),
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
        ) {
            // The menu content gets the same tools, materialPicker and libraryPicker states that
            // this bar holds.
            DropdownMenuContent(home, vm, upload, s, preparing, tools, materialPicker, libraryPicker)
        }
    }

    // The same handler is kept across recompositions and is rebuilt only when s, flight or vm
    // changes.
    val previewKey = remember(s, flight, vm) { PreviewKeyHandler(s, flight, vm, editorValue) }
    // weight(1f) gives the editor only the width left beside ＋, the model selector and the button.
    val editorModifier = Modifier
        .weight(1f)
        .heightIn(
            min = if (research) 52.dp else 36.dp,
            max = 240.dp,
        )
        .padding(horizontal = if (research) 8.dp else 0.dp, vertical = if (research) 0.dp else 5.dp)
        .onGloballyPositioned { flight?.editorBounds = it.boundsInRoot() }
        .onPreviewKeyEvent(previewKey)
        .semantics { contentDescription = if (home) "问${s.profile?.name ?: "Agent"}" else "问一个问题" }

    // In research mode the editor is at least 52dp tall, otherwise 36dp. It grows to 8 lines,
    // capped at 240dp.
    BasicTextField(
        value = editorValue.value,
        // Edits are ignored while a reply is streaming.
        onValueChange = { next ->
            if (!s.streaming) {
                // Both stores are written together, so the shown value (with selection and
                // composition) and the draft text stay in step.
                editorValue.value = next
                vm.draft = next.text
            }
        },
        modifier = editorModifier,
        enabled = true,
        readOnly = false,
        textStyle = editorStyle,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
        keyboardActions = KeyboardActions(
            onSend = {
                if (!s.streaming && s.pending == null && editorValue.value.composition == null && s.draft.isNotBlank()) {
                    // The keyboard path also waits for any IME composition to finish, so a
                    // half-composed word is not sent.
                    flight?.mark(s.draft)
                    vm.send()
                }
            },
        ),
        singleLine = false,
        maxLines = 8,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
        decorationBox = EditorDecorationContent(s, home),
    )
    // Sending needs s.model and s.effort to be set, and these come from this selector.
    ModelSelector(s, vm)
    // all() is true on an empty list, so having no attachments does not block sending. Two
    // attachments with one not "ready" make this false.
    val activeMaterials = materialState.value.attached.all { it.status == "ready" }
    // While streaming, the button stays enabled until s.stopping is set. Otherwise it needs a
    // non-blank draft, no upload or preparation running, every attachment ready, a model and an
    // effort, and nothing pending.
    EpIcon(
        icon = if (s.streaming) EpIcons.stop else EpIcons.arrowUpward,
        label = if (s.streaming) "停止生成" else "发送给 Fenterio",
        actionSlot = true,
        onClick = if (s.streaming) { { flight?.cancel(); vm.stop() } } else { { flight?.mark(s.draft); vm.send() } },
        enabled = if (s.streaming) !s.stopping else s.draft.isNotBlank() && !materialState.value.uploading && !preparing && activeMaterials && s.model != null && s.effort != null && s.pending == null,
    )
}
