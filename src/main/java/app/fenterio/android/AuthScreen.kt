/*
 * Renders sign-in and two-step registration from field values held in rememberSaveable state, so
 * they survive configuration changes. The top-level submit and back functions receive those
 * holders and validate them, drive the step, and call the view model. While AppState.busy is true,
 * submit and back do nothing and the fields are disabled. The message shown is the screen's own
 * validation error, or else the view model's error.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal fun originValue(origin: MutableState<String>) = origin.value.trim().trimEnd('/')

/** Drops both the screen's own error and the last server error. */
internal fun clear(vm: AppViewModel, error: MutableState<String>) {
    // Both are cleared, so the message from an earlier attempt does not stay next to a new one.
    error.value = ""
    vm.update { it.copy(error = null) }
}

/**
 * Login sends email and password. Registration first asks for a code for the email (step 0), then
 * sends code, password and confirmation (step 1). An empty field or a mismatch shows an error and
 * sends nothing.
 */
internal fun submit(
    state: AppState,
    code: String,
    vm: AppViewModel,
    error: MutableState<String>,
    step: MutableIntState,
    register: MutableState<Boolean>,
    email: MutableState<String>,
    origin: MutableState<String>,
    password: MutableState<String>,
    confirmation: MutableState<String>,
) {
    // A second tap while a request runs is ignored.
    if (state.busy) return
    clear(vm, error)
    val address = email.value.trim()
    when {
        // Origin and email are checked first, in every mode and step.
        originValue(origin).isEmpty() || address.isEmpty() -> error.value = "请填写服务地址和邮箱"
        !register.value ->
            if (password.value.isEmpty()) error.value = "请填写密码" else vm.authenticate(originValue(origin), address, password.value, null)
        // The step advances to 1 only through onSent, which runs after the code request succeeded.
        step.intValue == 0 -> vm.requestCode(originValue(origin), address) { step.intValue = 1 }
        // The code must not be blank and is sent trimmed. The passwords only need to be non-empty
        // and are compared and sent as typed.
        code.isBlank() || password.value.isEmpty() || confirmation.value.isEmpty() -> error.value = "请填写验证码、密码和确认密码"
        password.value != confirmation.value -> error.value = "两次输入的密码不一致"
        else -> vm.authenticate(originValue(origin), address, password.value, code.trim())
    }
}

/** Steps back from the code step to the email step, then from registration to login. */
internal fun back(
    state: AppState,
    vm: AppViewModel,
    error: MutableState<String>,
    visible: MutableState<Boolean>,
    register: MutableState<Boolean>,
    step: MutableIntState,
) {
    if (state.busy) return
    // From the code step it goes back to the email step. From the email step of registration it
    // goes to login. On login only the steps below run.
    if (step.intValue > 0) step.intValue -= 1 else if (register.value) register.value = false
    // Passwords are hidden again after any step back.
    visible.value = false
    clear(vm, error)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AuthScreen(state: AppState, vm: AppViewModel) {
    val context = LocalContext.current
    // Starts from the origin of the current api, so it matches the server last used.
    val origin = rememberSaveable { mutableStateOf(vm.api.endpoint.origin) }
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val confirmation = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val step = rememberSaveable { mutableIntStateOf(0) }
    val register = rememberSaveable { mutableStateOf(false) }
    val visible = rememberSaveable { mutableStateOf(false) }
    val error = rememberSaveable { mutableStateOf("") }
    // One transformation serves both password fields, so the toggle shows or hides them together.
    val hidden = if (visible.value) VisualTransformation.None else PasswordVisualTransformation()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(if (register.value) "创建 Fenterio 账号" else "登录 Fenterio", fontSize = 26.sp)
        EpField("服务地址", origin.value, { origin.value = it }, enabled = !state.busy)
        // Locked in the code step, so the code is sent with the address it was requested for.
        EpField("邮箱", email.value, { email.value = it }, enabled = !state.busy && step.intValue == 0)
        if (register.value && step.intValue == 1) EpField("验证码", code.value, { code.value = it }, enabled = !state.busy)
        // Password fields appear on login and in the code step of registration, not in its email
        // step.
        if (!register.value || step.intValue == 1) {
            OutlinedTextField(password.value, { password.value = it }, Modifier.fillMaxWidth(), enabled = !state.busy, label = { Text("密码") }, singleLine = true, visualTransformation = hidden)
            if (register.value) {
                OutlinedTextField(confirmation.value, { confirmation.value = it }, Modifier.fillMaxWidth(), enabled = !state.busy, label = { Text("确认密码") }, singleLine = true, visualTransformation = hidden)
            }
            EpButton(if (visible.value) "隐藏密码" else "显示密码", { visible.value = !visible.value })
        }
        // The screen's validation error wins over the view model's error.
        val message = error.value.ifEmpty { state.error.orEmpty() }
        if (message.isNotEmpty()) Text(message, color = MaterialTheme.colorScheme.error, fontSize = 14.sp)
        // The label follows the same branches as submit: busy, login, code request, then register.
        val label = when {
            state.busy -> "请稍候…"
            !register.value -> "登录"
            step.intValue == 0 -> "获取验证码"
            else -> "注册"
        }
        EpButton(label, AuthScreenSubmitAction(state, code.value, vm, error, step, register, email, origin, password, confirmation), primary = true, enabled = !state.busy)
        if (register.value) EpButton("返回", AuthScreenBackAction(state, vm, error, visible, register, step), enabled = !state.busy)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            AuthScreenLinks(context, origin, state, register, step, vm, password, confirmation, visible, error)
        }
    }
}
