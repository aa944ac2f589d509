/*
 * Draws the auth screen's footer links inside a flow row: a prompt with a tappable toggle between
 * sign-in and registration, and a home-page link. The toggle flips register and resets the shared
 * step, password, confirmation, visibility and error holders, along with the view model's
 * registration flow. The home link opens the URL that originValue builds from origin.
 */
package app.fenterio.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun FlowRowScope.AuthScreenLinks(
    context: Context,
    origin: MutableState<String>,
    state: AppState,
    register: MutableState<Boolean>,
    step: MutableIntState,
    vm: AppViewModel,
    password: MutableState<String>,
    confirmation: MutableState<String>,
    visible: MutableState<Boolean>,
    error: MutableState<String>,
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(
            if (register.value) "已有账号？ " else "还没有账号？ ",
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            if (register.value) "返回登录" else "创建账号",
            modifier = Modifier.clickable(enabled = !state.busy) {
                register.value = !register.value
                // After switching modes, the form starts again at step 0 with empty password
                // fields and hidden text.
                step.intValue = 0
                vm.resetRegistrationFlow()
                password.value = ""
                confirmation.value = ""
                visible.value = false
                clear(vm, error)
            }.semantics { role = Role.Button },
            style = MaterialTheme.typography.bodySmall,
            textDecoration = TextDecoration.Underline,
        )
    }
    Text(
        "Fenterio 首页",
        modifier = Modifier.clickable {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(originValue(origin))))
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
