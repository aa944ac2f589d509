/*
 * Asks the server to stop a pending run, polls it until it no longer reports running, then cancels
 * local streaming and saves the pending turn. Each step checks that generation, sessionOwner and
 * api still equal the captured values, and that the same pending turn is current. If any has
 * changed, it returns without touching state.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

internal suspend fun AppViewModel.stopRun(
    pending: PendingTurn,
    stopGeneration: Long,
    owner: String,
    currentApi: FenterioApi,
    key: String
) {
    try {
        // The run id comes from the pending turn passed in, then from reconcilePending, then from
        // the current state.
        val runId = pending.runId ?: reconcilePending()?.runId ?: state.value.pending?.runId
        // reconcilePending suspends, so the session may have moved on while it ran.
        if (generation != stopGeneration || sessionOwner != owner || api !== currentApi) return
        val currentPending = state.value.pending
        if (currentPending != null && currentPending.key != pending.key) return
        if (state.value.pending == null) {
            update { it.copy(stopping = false) }
            return
        }
        // Without a run id the server cannot be asked to stop, so only the local stopping flag is
        // cleared and a notice is shown.
        if (runId == null) {
            update { it.copy(stopping = false, notice = "已断开本机连接，服务端停止尚未确认。请稍后核对状态或重试停止。") }
            return
        }
        var response = currentApi.stop(runId, key)
        var cycles = 0
        // Polls every 700 ms; with cycles counting up, the third poll comes at about 2.1 s.
        while (response.status == "running" && generation == stopGeneration && sessionOwner == owner && api === currentApi && state.value.pending?.key == pending.key) {
            delay(700L)
            cycles += 1
            // Every third poll, refresh the conversation and the pending turn before asking again.
            if (cycles % 3 == 0) {
                state.value.pending?.conversationId?.let { currentApi.conversation(it) }
                reconcilePending()
                if (state.value.pending == null) {
                    update { it.copy(stopping = false) }
                    return
                }
            }
            response = currentApi.stop(runId, key)
        }
        if (generation != stopGeneration || sessionOwner != owner || api !== currentApi) return
        val afterStop = state.value.pending
        if (afterStop != null && afterStop.key != pending.key) return
        if (state.value.pending == null) {
            update { it.copy(stopping = false) }
            return
        }
        if (response.status != "running") {
            // Raising generation first makes any later check against the old value fail before the
            // stream is cancelled.
            generation += 1
            streamJob?.cancelAndJoin()
            persist(state.value.pending)
            update { it.copy(streaming = false, stopping = false, notice = "已确认停止，可恢复原来的回答") }
            reconcilePending()
        }
    } catch (exception: Exception) {
        // Cancellation is rethrown so the coroutine still stops.
        if (exception is CancellationException) throw exception
        // Errors from a replaced session or turn are dropped without a report.
        if (
            generation != stopGeneration ||
            sessionOwner != owner ||
            api !== currentApi ||
            state.value.pending?.key != pending.key
        ) return
        report(exception)
        update { it.copy(stopping = false, notice = "停止尚未确认，请重试") }
    }
}
