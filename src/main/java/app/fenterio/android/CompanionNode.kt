/*
 * Tree node with a kind, class names, RectF bounds, an optional Path and child nodes.
 */
package app.fenterio.android

import android.graphics.Path
import android.graphics.RectF

internal data class CompanionNode(
    val kind: String,
    val a: Map<String, String>,
    val classes: Set<String>,
    val bounds: RectF,
    val path: Path?,
    val children: List<CompanionNode>,
)
