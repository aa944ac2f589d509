package app.fenterio.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.unit.sp
import app.fenterio.shared.FenterioTokens
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    private val vm: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { FenterioApp(vm) }
    }
}

/** The root: its colours from [FenterioTokens]; sign-in while signed out, the drawer app once signed in. */
@Composable
internal fun FenterioApp(vm: AppViewModel) {
    val dark = isSystemInDarkTheme()
    // The tokens replace the baseline scheme's colours; the surface tint follows the primary, as the baseline's does.
    val accent = FenterioTokens.colorAccent(dark).compose()
    val colors = (if (dark) darkColorScheme() else lightColorScheme()).copy(
        primary = accent, surfaceTint = accent, onPrimary = FenterioTokens.colorOnAccent(dark).compose(),
        background = FenterioTokens.colorCanvas(dark).compose(), surface = FenterioTokens.colorSurface(dark).compose(),
        onSurface = FenterioTokens.colorInk(dark).compose(), onSurfaceVariant = FenterioTokens.colorMuted(dark).compose(),
        surfaceContainerHighest = FenterioTokens.colorSurfaceStrong(dark).compose(), error = FenterioTokens.colorDanger(dark).compose(),
        outline = FenterioTokens.colorRuleStrong(dark).compose(),
    )
    MaterialTheme(colorScheme = colors) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            val s by vm.state.collectAsState()
            if (s.session == null) AuthScreen(s, vm) else DrawerApp(s, vm)
        }
    }
}

@Composable
private fun DrawerApp(s: AppState, vm: AppViewModel) {
    val drawer = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val identityTab = remember { mutableStateOf("") }
    val historyExpanded = remember { mutableStateOf(true) }
    ModalNavigationDrawer(
        drawerContent = { ModalDrawerSheet { DrawerSheetContent(s, vm, scope, drawer, identityTab, historyExpanded) } },
        drawerState = drawer,
    ) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                EpIcon(NavIcons.Menu, "打开菜单", { scope.launch { drawer.open() } })
                Text(s.conversation?.title ?: "Fenterio", fontSize = 17.sp, modifier = Modifier.weight(1f))
                if (identityTab.value.isNotEmpty()) EpIcon(NavIcons.Close, "关闭", { identityTab.value = "" })
            }
            Box(Modifier.weight(1f)) {
                when {
                    identityTab.value == "agent" -> AgentSettingsSection(s, vm)
                    identityTab.value == "memory" -> MemorySection(vm)
                    identityTab.value == "account" -> AccountSection(s, vm)
                    s.destination == Destination.Library -> LibraryScreen(vm)
                    s.destination == Destination.Graph -> GraphScreen(vm)
                    s.destination == Destination.Research -> ResearchScreen(s, vm)
                    s.destination == Destination.ResearchLaunch -> ResearchLaunchScreen(s, vm)
                    else -> ChatScreen(s, vm, home = s.destination == Destination.Home)
                }
            }
        }
    }
}

@Composable
internal fun DrawerNavRow(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = 44.dp).padding(horizontal = 8.dp).clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick).then(if (selected) Modifier.padding(0.dp) else Modifier).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
        Text(label, fontSize = 15.sp, color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
    }
}

/** The account row (opens the account menu) and the identity tabs: agent, memory, account. */
@Composable
internal fun DrawerAccount(s: AppState, vm: AppViewModel, onIdentityTab: (String) -> Unit, onAccountClick: () -> Unit) {
    var menu by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            EpButton("Agent", { onIdentityTab("agent") })
            EpButton("记忆", { onIdentityTab("memory") })
            EpButton("账户", { onIdentityTab("account") })
        }
        Box {
            Text(
                s.session?.email.orEmpty(),
                Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable { menu = true; onAccountClick() }.padding(12.dp),
                fontSize = 14.sp,
            )
            if (menu) Dialog({ menu = false }) { Surface(shape = RoundedCornerShape(20.dp)) { AccountMenu(s, vm) } }
        }
    }
}
