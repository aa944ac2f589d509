package app.fenterio.android

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenterio.core.GraphEvidence
import app.fenterio.core.GraphTopic
import app.fenterio.core.NativeGraph
import app.fenterio.core.NativeGraphEdge
import app.fenterio.core.NativeGraphNode
import app.fenterio.shared.PersonalGraphResponse

/** Plan and credits side by side; a failure keeps what is shown and adds a short line. */
@Composable
internal fun AccountMenu(s: AppState, vm: AppViewModel) {
    LaunchedEffect(Unit) { vm.launchRead { current, owner -> loadAccountMenuJobs(current, vm, owner) } }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(s.session?.email.orEmpty(), fontSize = 14.sp)
        val plan = s.subscription?.let { overview -> overview.subscription?.takeIf { it.status == "active" }?.let { sub -> overview.plans.find { it.id == sub.planId }?.name ?: "订阅中" } ?: "未订阅" }
        Text("套餐：${plan ?: "…"}", fontSize = 14.sp)
        if (s.subscriptionFailed) Text("套餐暂时无法读取", color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
        Text("积分：${s.credits?.let { it.availableBalance ?: it.balance } ?: "…"}", fontSize = 14.sp)
        if (s.creditsFailed) Text("积分暂时无法读取", color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
        EpButton("退出登录", vm::signOut)
    }
}

/** Email, credits and the signed-in sessions (the current one marked); sign out is here. */
@Composable
internal fun AccountSection(s: AppState, vm: AppViewModel) {
    LaunchedEffect(Unit) {
        vm.launchRead { current, owner -> loadAccountSection(current, vm, owner) }
        vm.launchRead { current, owner -> loadCreditsSection(current, vm, owner) }
        vm.launchRead { current, owner -> loadSessionsSection(current, vm, owner) }
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("账户", fontSize = 19.sp) }
        item { Text("邮箱：${s.account?.email ?: "…"}", fontSize = 14.sp) }
        item { Text("积分：${s.credits?.let { it.availableBalance ?: it.balance } ?: "…"}", fontSize = 14.sp) }
        item { Text("登录设备", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        items(s.sessions, key = { it.sessionId }) { Text(it.deviceLabel + if (it.current) "（当前）" else "", fontSize = 14.sp) }
        item { EpButton("退出登录", vm::signOut, secondary = true) }
    }
}

/** The agent settings: one draft, from the loaded profile, edited by every item. */
@Composable
internal fun AgentSettingsSection(s: AppState, vm: AppViewModel) {
    val profile = s.profile ?: return Text("正在读取…", Modifier.padding(16.dp))
    val draft = remember { AgentSettingsDraft(AgentDraftData(profile.version, profile.name, profile.speakingStyle, profile.soulText.orEmpty(), profile.avatarId, profile.color)) }
    val saved = remember { mutableStateOf(false) }
    val discarding = remember { mutableStateOf(false) }
    // A save that went through takes the new version and shows 已保存.
    LaunchedEffect(profile.version) {
        if (profile.version > draft.data.version && !s.settingsConflict) {
            saved.value = draft.data.copy(version = profile.version) == AgentDraftData(profile.version, profile.name, profile.speakingStyle, profile.soulText.orEmpty(), profile.avatarId, profile.color)
            if (saved.value) draft.edit { it.copy(version = profile.version) }
        }
    }
    val data = draft.data
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (!profile.setupCompleted) item {
            val avatar = remember { mutableStateOf(data.id) }
            val color = remember { mutableStateOf(data.color) }
            RoleIdentityItemContent(s, avatar, color, avatarDefaultColors, saved)
            EpButton("完成设置", { vm.saveProfile(data.name, data.style, data.soulText, avatar.value, color.value, data.version) }, primary = true, enabled = !s.busy)
        }
        // Called directly: a class that implements a composable function type has no invoke the lazy list can call.
        if (s.settingsConflict) item { AgentSettingsProfileItem(s, vm, profile, draft).invoke(this) }
        item { EpField("名字", data.name, { name -> draft.edit { it.copy(name = name) }; saved.value = false }, enabled = !s.busy) }
        item { AgentSettingsItem(data.id, data.color, avatarPalette, s, draft, saved) }
        AgentSettingsStyle(draft, data.style, s, saved)
        item { AgentSettingsSoulItem(data.soulText, draft, s, saved).invoke(this) }
        item { AgentSettingsEditBody(s, vm, data.name, data.style, data.soulText, data.id, data.color, data.version, saved) }
        item { AgentSettingsDiscardBody(s, discarding, draft, profile) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MemorySection(vm: AppViewModel) {
    val scope = rememberCoroutineScope()
    val controller = remember { MemoryController(vm, scope) }
    LaunchedEffect(controller) { controller.load() }
    val state = controller.state
    val sheet = remember { MemoryToggleContent(controller, state) }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("记忆", fontSize = 19.sp) }
        item { Column { with(sheet) { MemorySettingsSheet() } } }
        item { with(MemoryScreenItemContent(state.value.capacity, controller, state)) { invoke() } }
        items(state.value.items, key = { it.memoryId }) { Text(it.content, fontSize = 14.sp) }
        state.value.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
    }
}

@Composable
internal fun ResearchLaunchScreen(s: AppState, vm: AppViewModel) {
    val proposal = s.proposal ?: return ResearchScreen(s, vm)
    val pane = remember { mutableStateOf("proposal") }
    if (pane.value == "agent") return ChatScreen(s, vm, home = false)
    ResearchProposal(s, vm, proposal, pane)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ResearchProposal(s: AppState, vm: AppViewModel, proposal: app.fenterio.shared.ResearchStartProposalResponse, pane: androidx.compose.runtime.MutableState<String>) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("研究起点", fontSize = 19.sp)
        Text(proposal.phenomenon, fontSize = 16.sp)
        proposal.context?.let { Text("背景：$it", fontSize = 14.sp) }
        proposal.researchIntent?.let { Text("意图：$it", fontSize = 14.sp) }
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp) }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { ResearchLaunchButtons(s, vm, proposal, pane) }
    }
}

@Composable
internal fun ResearchScreen(s: AppState, vm: AppViewModel) {
    FeatureVisibility(Destination.Research, onEnter = { vm.loadTasks() }, onLeave = {})
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("研究", fontSize = 19.sp) }
        if (s.tasks.isEmpty()) item { Text("还没有研究任务", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        items(s.tasks, key = { it.taskId }) { Text("${it.projectTitle} · ${it.stageLabel}", fontSize = 15.sp) }
    }
}

/** Reads the personal graph: topics are its topic nodes, their evidence the sources of the nodes they link to. */
internal fun nativeGraph(graph: PersonalGraphResponse): NativeGraph {
    val nodes = graph.nodes.map { NativeGraphNode(it.id, it.label, it.level, it.nodeType) }
    val edges = graph.edges.map { NativeGraphEdge(it.source, it.target, it.relationType) }
    val topics = nodes.filter { it.type == "topic" }.associate { topic ->
        val linked = edges.filter { it.source == topic.id || it.target == topic.id }.map { if (it.source == topic.id) it.target else it.source }
        val evidence = (listOf(topic.id) + linked).mapNotNull { graph.sources[it] }.groupBy { it.documentId }.map { (documentId, sources) ->
            GraphEvidence(documentId, sources.first().title, nodes.find { it.id in linked && graph.sources[it.id]?.documentId == documentId }?.label.orEmpty(), sources.mapNotNull { it.segmentId })
        }
        topic.id to GraphTopic(topic.label, evidence)
    }
    return NativeGraph(nodes, edges, topics)
}

@Composable
internal fun GraphScreen(vm: AppViewModel) {
    val graph = remember { mutableStateOf<NativeGraph?>(null) }
    FeatureVisibility(Destination.Graph, onEnter = {
        vm.launchRead { current, owner -> read(vm, owner, current) { graph.value = nativeGraph(current.graph()) } }
    }, onLeave = {})
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("图谱", fontSize = 19.sp) }
        val value = graph.value
        if (value == null) item { Text("正在读取…") }
        else if (value.topics.isEmpty()) item { Text("还没有知识点", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        value?.topics?.values?.forEach { topic ->
            item { Text(topic.title, fontSize = 16.sp) }
            items(topic.evidence) { Text("· ${it.filename}${if (it.summary.isNotEmpty()) "：" + it.summary else ""}", fontSize = 13.sp, modifier = Modifier.fillMaxWidth().clickable {}) }
        }
    }
}
