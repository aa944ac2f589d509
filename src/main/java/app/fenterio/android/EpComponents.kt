/*
 * Provides the shared building blocks of the app's Compose screens: two path-built vector icons
 * beside a stock one, a button whose look is chosen from boolean flags, an icon button with an
 * optional filled circular style, and an outlined text field. Each composable wraps one Material 3
 * component and fixes only shape, size and colour. It passes onClick, onChange and enabled
 * straight through, so callers such as the library screen keep all state themselves.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Icons of the input bar that [NavIcons] does not draw. */
object EpIcons {
    /**
     * Reuses the stock Material icon; only the two icons below are built from paths here.
     */
    val add: ImageVector = Icons.Filled.Add
    /**
     * materialIcon uses a 24 by 24 viewport by default, so the path coordinates are in that grid.
     */
    val arrowUpward: ImageVector = materialIcon("Filled.ArrowUpward") {
        materialPath { moveTo(4f, 12f); lineTo(5.41f, 13.41f); lineTo(11f, 7.83f); lineTo(11f, 20f); lineTo(13f, 20f); lineTo(13f, 7.83f); lineTo(18.58f, 13.42f); lineTo(20f, 12f); lineTo(12f, 4f); close() }
    }
    /**
     * A closed square from 6 to 18 on both axes: 12 units wide and centred in the 24-unit
     * viewport.
     */
    val stop: ImageVector = materialIcon("Filled.Stop") {
        materialPath { moveTo(6f, 6f); lineTo(18f, 6f); lineTo(18f, 18f); lineTo(6f, 18f); close() }
    }
}

/**
 * The app's button: primary is filled, secondary outlined, the rest plain text; selected and
 * active (a chosen option or filter) are filled too.
 */
@Composable
fun EpButton(
    text: String,
    onClick: () -> Unit,
    primary: Boolean = false,
    secondary: Boolean = false,
    selected: Boolean = false,
    active: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // One label lambda is shared by all three branches, so every style shows the same 14 sp text.
    val label: @Composable () -> Unit = { Text(text, fontSize = 14.sp) }
    when {
        // Order matters: primary, selected or active wins over secondary, so secondary = true with
        // selected = true still renders filled. All three variants keep a 40 dp minimum height so
        // they line up in a row.
        primary || selected || active -> Button(onClick, modifier.heightIn(min = 40.dp), enabled = enabled, shape = RoundedCornerShape(14.dp)) { label() }
        secondary -> OutlinedButton(onClick, modifier.heightIn(min = 40.dp), enabled = enabled, shape = RoundedCornerShape(14.dp)) { label() }
        else -> TextButton(onClick, modifier.heightIn(min = 40.dp), enabled = enabled, colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface)) { label() }
    }
}

/** An icon button with its label for accessibility; the action slot (send/stop) is filled. */
@Composable
fun EpIcon(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    actionSlot: Boolean = false,
) {
    // The action slot uses a fixed 36 dp circle with a 20 dp icon. The plain variant keeps
    // IconButton's own size and draws a 22 dp icon tinted onSurface. In both, label is the icon's
    // content description.
    if (actionSlot) {
        FilledIconButton(onClick, Modifier.size(36.dp), enabled = enabled, shape = CircleShape) { Icon(icon, label, Modifier.size(20.dp)) }
    } else {
        IconButton(onClick, enabled = enabled) { Icon(icon, label, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onSurface) }
    }
}

/** A labelled text field; [minHeight] in dp, several lines when [multiline]. */
@Composable
fun EpField(label: String, value: String, onChange: (String) -> Unit, minHeight: Int = 56, multiline: Boolean = false, enabled: Boolean = true) {
    // singleLine is the inverse of multiline, and minHeight is converted with .dp, so the default
    // 56 gives a 56 dp floor the field can grow past.
    OutlinedTextField(
        value,
        onChange,
        Modifier.fillMaxWidth().heightIn(min = minHeight.dp),
        enabled = enabled,
        label = { Text(label) },
        singleLine = !multiline,
        shape = RoundedCornerShape(14.dp),
    )
}
