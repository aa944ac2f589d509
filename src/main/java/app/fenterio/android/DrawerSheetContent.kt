/*
 * Builds the content of a navigation drawer sheet: a header with a close button, navigation rows,
 * a collapsible list of recent conversations and an account area. Navigation rows and conversation
 * items first call the view model, then launch drawer.close() on the given scope, because closing
 * is a suspend call. Whether the history list is expanded and which identity tab is chosen live in
 * MutableStates passed in by the caller, so that state outlives this content.
 */
package app.fenterio.android

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads s for row selection and the history list, and writes only to historyExpanded and
 * identityTab; the ColumnScope receiver is what allows the weight modifiers below.
 */
@Composable
internal fun ColumnScope.DrawerSheetContent(
    s: AppState,
    vm: AppViewModel,
    scope: CoroutineScope,
    drawer: DrawerState,
    identityTab: MutableState<String>,
    historyExpanded: MutableState<Boolean>,
) {
        Row(Modifier.fillMaxWidth().heightIn(min = 44.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(painterResource(R.drawable.fenterio_logo), contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurface)
            Text("Fenterio", fontSize = 17.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            // The close button only closes the drawer and calls nothing on the view model.
            EpIcon(NavIcons.Close, "关闭菜单", { scope.launch { drawer.close() } })
        }
        // Unlike the other rows, this one calls vm.newChat() rather than vm.navigate.
        DrawerNavRow("新对话", NavIcons.Compose, selected = s.destination == Destination.Chat, onClick = { vm.newChat(); scope.launch { drawer.close() } })
        DrawerNavRow("首页", NavIcons.Home, selected = s.destination == Destination.Home, onClick = { vm.navigate(Destination.Home); scope.launch { drawer.close() } })
        DrawerNavRow("知识库", NavIcons.Library, selected = s.destination == Destination.Library, onClick = { vm.navigate(Destination.Library); scope.launch { drawer.close() } })
        DrawerNavRow("图谱", NavIcons.Graph, selected = s.destination == Destination.Graph, onClick = { vm.navigate(Destination.Graph); scope.launch { drawer.close() } })
        // The row is highlighted for both Research and ResearchLaunch, but a click always
        // navigates to Research.
        DrawerNavRow("研究", NavIcons.File, selected = s.destination in setOf(Destination.Research, Destination.ResearchLaunch), onClick = { vm.navigate(Destination.Research); scope.launch { drawer.close() } })
        // weight(1f) gives this column the height left over between the navigation rows and the
        // account block, so only the history scrolls while the account area stays at the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Tapping anywhere in this header flips historyExpanded; the chevron icon looks the
            // same in both states.
            Row(
                Modifier.fillMaxWidth().heightIn(min = 44.dp).clip(RoundedCornerShape(10.dp)).clickable { historyExpanded.value = !historyExpanded.value }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text("最近对话", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp, modifier = Modifier.weight(1f))
                Icon(NavIcons.Chevron, contentDescription = null, modifier = Modifier.size(18.dp))
            }
            // When collapsed, no conversation items are composed at all.
            if (historyExpanded.value) {
                // Shows at most the first 20 entries in the order of s.history, so with 35
                // conversations the last 15 are not listed. A null or blank title falls back to
                // "新对话".
                s.history.take(20).forEach { conversation ->
                    Text(
                        conversation.title?.ifBlank { null } ?: "新对话",
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable {
                            vm.openConversation(conversation.conversationId)
                            scope.launch { drawer.close() }
                        }.padding(horizontal = 8.dp, vertical = 12.dp),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // Picking an identity tab only updates the hoisted state; a click on the account only
        // closes the drawer.
        DrawerAccount(s, vm, onIdentityTab = { identityTab.value = it }, onAccountClick = { scope.launch { drawer.close() } })
}
