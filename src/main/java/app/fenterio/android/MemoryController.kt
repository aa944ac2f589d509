package app.fenterio.android

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.fenterio.core.newIntentKey
import app.fenterio.shared.MemoryCreate
import app.fenterio.shared.MemoryLimits
import app.fenterio.shared.MemoryResponse
import app.fenterio.shared.MemorySettings
import app.fenterio.shared.MemorySettingsUpdate
import kotlinx.coroutines.CoroutineScope

internal data class MemoryUiState(
    val loading: Boolean = true,
    val busy: Boolean = false,
    val settings: MemorySettings? = null,
    val items: List<MemoryResponse> = emptyList(),
    val limits: MemoryLimits? = null,
    val error: String? = null,
) {
    /** The entry limit is reached: adding is not offered. */
    val capacity get() = limits?.let { items.size >= it.maxEntries } == true
}

internal class MemoryController(private val vm: AppViewModel, private val scope: CoroutineScope) {
    private val mutable = mutableStateOf(MemoryUiState())
    val state: State<MemoryUiState> = mutable
    private val api = vm.api

    private fun run(block: suspend () -> Unit) {
        mutable.value = mutable.value.copy(busy = true, error = null)
        scope.launchRequest(vm, { mutable.value = mutable.value.copy(error = it) }, { mutable.value = mutable.value.copy(busy = false, loading = false) }, block)
    }

    fun load() = run {
        val settings = api.memorySettings()
        val memories = api.memories()
        mutable.value = mutable.value.copy(settings = settings, items = memories.items, limits = memories.limits)
    }

    /** Switches "use" (memory in conversations) or "learn" (learning from them) and shows what the server stored. */
    fun toggle(key: String) {
        val settings = mutable.value.settings ?: return
        if (mutable.value.busy) return
        val use = if (key == "use") !settings.useMemory else settings.useMemory
        val learn = if (key == "use") settings.learnMemory else !settings.learnMemory
        run { mutable.value = mutable.value.copy(settings = api.updateMemorySettings(MemorySettingsUpdate(settings.version, learn, use))) }
    }

    fun add(content: String) {
        if (content.isBlank() || mutable.value.capacity) return
        run {
            api.createMemory(MemoryCreate(content.trim(), newIntentKey()))
            val memories = api.memories()
            mutable.value = mutable.value.copy(items = memories.items, limits = memories.limits)
        }
    }
}

/** The chip row of the memory section; adding is offered only below the limit. */
internal fun MemoryFlowRowContent(controller: MemoryController, state: State<MemoryUiState>, capacity: Boolean): @Composable FlowRowScope.() -> Unit = {
    EpButton("全部 ${state.value.items.size}", {}, active = true)
    if (!capacity) {
        var text by remember { mutableStateOf("") }
        EpField("新的记忆", text, { text = it }, enabled = !state.value.busy)
        EpButton("添加记忆", { controller.add(text); text = "" }, secondary = true, enabled = text.isNotBlank() && !state.value.busy && state.value.limits != null)
    }
}
