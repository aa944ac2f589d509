/*
 * Renders the agent appearance picker: a 64dp preview beside a grid of avatar choices and a grid
 * of color swatches, each four per row. Selection marks come from the avatar and color parameters,
 * not from draft, so the caller must pass the draft's current values for the highlights to follow
 * clicks. Each click, unless state.busy disables it, writes through draft.edit and then sets saved
 * to false so the caller can tell the edit is unsaved.
 */
package app.fenterio.android

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Avatar taps replace both id and color in the draft, while swatch taps replace only color. colors
 * must hold at least as many entries as avatarNames, because avatars index into it by grid
 * position.
 */
@Composable
internal fun LazyItemScope.AgentSettingsItem(
    avatar: String,
    color: String,
    colors: List<String>,
    state: AppState,
    draft: AgentSettingsDraft,
    saved: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AgentAvatar(
            avatar = avatar,
            self = color,
            contentDescription = "Agent 预览",
            size = 64,
            "greet",
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // chunked(4) makes rows of at most four, so rowIndex counts whole rows of four when
            // the flat index is rebuilt below.
            avatarNames.chunked(4).forEachIndexed { rowIndex, row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each entry is destructured into the id stored in the draft and the label
                    // used for accessibility. For example, the third item of the second row gets
                    // colorIndex 1 * 4 + 2 = 6.
                    row.forEachIndexed { columnIndex, (catalogAvatar, label) ->
                        // Each avatar is paired with the palette color at the same grid position.
                        val colorIndex = rowIndex * 4 + columnIndex
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .then(
                                    if (avatar == catalogAvatar) {
                                        // Avatar selection uses exact string equality, unlike the
                                        // case-insensitive color match further down.
                                        Modifier.border(2.dp, MaterialTheme.colorScheme.onSurface, RoundedCornerShape(14.dp))
                                    } else Modifier
                                )
                                .clickable(enabled = !state.busy) {
                                    // Picking an avatar also resets the color to that avatar's
                                    // paired swatch, replacing any color chosen earlier.
                                    draft.edit { it.copy(id = catalogAvatar, color = colors[colorIndex]) }
                                    saved.value = false
                                }
                                .semantics {
                                    contentDescription = label
                                    selected = avatar == catalogAvatar
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The selected tile shows the current color, and the others preview
                            // their paired swatch color.
                            AgentAvatar(
                                avatar = catalogAvatar,
                                self = if (avatar == catalogAvatar) color else colors[colorIndex],
                                contentDescription = label,
                                size = 32,
                                forceImage = false,
                            )
                        }
                    }
                }
            }
            // A zero-height child still gets the column's 4dp spacing on both sides, so the gap
            // between the two grids is 8dp instead of 4dp.
            Spacer(Modifier.height(0.dp))
            // Each swatch string is parsed with AndroidColor.parseColor while drawing, so it must
            // be in a form that call accepts, such as "#RRGGBB".
            colors.chunked(4).forEach { row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.forEach { swatch ->
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .clickable(enabled = !state.busy) {
                                    // Unlike an avatar tap, this keeps the draft's avatar id and
                                    // changes only its color.
                                    draft.edit { it.copy(color = swatch) }
                                    saved.value = false
                                }
                                .semantics {
                                    contentDescription = "颜色 $swatch"
                                    // Matching ignores case, so a current color "#ffaa00" marks
                                    // the swatch "#FFAA00" as selected.
                                    selected = color.equals(swatch, ignoreCase = true)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            val selectedColor = color.equals(swatch, ignoreCase = true)
                            val swatchSize = if (selectedColor) 32.dp else 24.dp
                            Box(
                                modifier = Modifier
                                    .size(swatchSize)
                                    .then(
                                        if (selectedColor) {
                                            // The selected box grows to 32dp, but the 4dp padding
                                            // after the border leaves a 32 - 2 * 4 = 24dp fill,
                                            // the same size as an unselected swatch, so only the
                                            // ring is added.
                                            Modifier.border(2.dp, MaterialTheme.colorScheme.onSurface, CircleShape).padding(4.dp)
                                        } else Modifier
                                    )
                                    .background(Color(AndroidColor.parseColor(swatch)), CircleShape),
                            )
                        }
                    }
                }
            }
        }
    }
}
