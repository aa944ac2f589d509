/*
 * Builds a fixed set of outline icons as Compose ImageVectors, each created only on first read
 * through a Kotlin lazy delegate and then reused. Every icon property calls line, which sets a 24
 * by 24 dp size over a matching 24-unit viewport and runs a block of path calls. Each path call
 * parses one SVG-style path string and adds it as an unfilled round-capped stroke. Icons with
 * several path calls draw them in call order into the same vector.
 */
package app.fenterio.android

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * Navigation/action iconography for fenterio-android.
 *
 * Hairline-weight line icons (1.75 stroke, 24×24 viewport), drawn as Compose
 * [ImageVector]s with round caps and joins and no fills.
 */
object NavIcons {

    /**
     * The name passed to line only labels the vector; the drawing comes from the path strings
     * alone.
     */
    val Home: ImageVector by lazy {
        line("NavIcons.Home") {
            // Z joins the last point back to the start, giving a closed outline, but with no fill
            // the shape is never filled in.
            path("m3 10 9-7 9 7v10a1 1 0 0 1-1 1h-5v-7H9v7H4a1 1 0 0 1-1-1Z")
        }
    }

    val Chat: ImageVector by lazy {
        line("NavIcons.Chat") {
            // bubble
            path("M20 11.5a8 8 0 0 1-8 8H4l-1 2V11.5a8.5 8.5 0 1 1 17 0Z")
        }
    }

    val Library: ImageVector by lazy {
        line("NavIcons.Library") {
            // two spines + a tilted book
            path("M4.0 4.0h3.0a1.0 1.0 0 0 1 1.0 1.0v14.0a1.0 1.0 0 0 1 -1.0 1.0h-3.0a1.0 1.0 0 0 1 -1.0 -1.0v-14.0a1.0 1.0 0 0 1 1.0 -1.0Z")
            // One string may hold several subpaths: each M starts a new stroke with no connecting
            // line, here the vertical spine and the tilted book.
            path("M11 4v16M15 5l4-1 3 15-4 1Z")
        }
    }

    /**
     * Each circle is two half arcs: from x 9.5 the first arc moves +5 to x 14.5 and the second
     * returns -5, giving a circle centred at 12,5 with radius 2.5.
     */
    val Graph: ImageVector by lazy {
        line("NavIcons.Graph") {
            // three nodes joined by lines
            path("M9.5 5.0a2.5 2.5 0 1 0 5.0 0a2.5 2.5 0 1 0 -5.0 0Z")
            path("M2.5 18.0a2.5 2.5 0 1 0 5.0 0a2.5 2.5 0 1 0 -5.0 0Z")
            path("M16.5 18.0a2.5 2.5 0 1 0 5.0 0a2.5 2.5 0 1 0 -5.0 0Z")
            // Lowercase commands are relative to the current point: from 10.8,7.3 the offset
            // -4.6,8.4 ends at 6.2,15.7, joining the top circle to the lower-left one.
            path("m10.8 7.3-4.6 8.4m7-8.4 4.6 8.4M7.5 18h9")
        }
    }

    val File: ImageVector by lazy {
        line("NavIcons.File") {
            // sheet with folded corner
            path("M14 3H5v18h14V8Zm0 0v5h5M8 12h8M8 16h6")
        }
    }

    val Compose: ImageVector by lazy {
        line("NavIcons.Compose") {
            // notepad + pen
            path("M12 4H5a2 2 0 0 0-2 2v13a2 2 0 0 0 2 2h13a2 2 0 0 0 2-2v-7M10 14l1-4L19 2l3 3-8 8-4 1ZM17 4l3 3")
        }
    }

    val Plus: ImageVector by lazy {
        line("NavIcons.Plus") {
            path("M12 5v14M5 12h14")
        }
    }

    val Import: ImageVector by lazy {
        line("NavIcons.Import") {
            // folder with a down arrow
            path("M3 8V5a1 1 0 0 1 1-1h5l2 3h9a1 1 0 0 1 1 1v12H3V8ZM12 10v7m-3-3 3 3 3-3")
        }
    }

    val Share: ImageVector by lazy {
        line("NavIcons.Share") {
            // Three nodes joined by two connector lines: top and bottom nodes
            // share a right-hand column, the middle node sits on the left.
            path("M15.0 5.0a3.0 3.0 0 1 0 6.0 0a3.0 3.0 0 1 0 -6.0 0Z")
            path("M3.0 12.0a3.0 3.0 0 1 0 6.0 0a3.0 3.0 0 1 0 -6.0 0Z")
            path("M15.0 19.0a3.0 3.0 0 1 0 6.0 0a3.0 3.0 0 1 0 -6.0 0Z")
            // The second m is relative to the first connector's end at 15.4,6.5, so -6.8,7 starts
            // the second connector at 8.6,13.5.
            path("m8.6 10.5 6.8-4m-6.8 7 6.8 4")
        }
    }

    /** Compass. */
    val Compass: ImageVector by lazy {
        line("NavIcons.Compass") {
            path("M3.0 12.0a9.0 9.0 0 1 0 18.0 0a9.0 9.0 0 1 0 -18.0 0Z")
            // The needle is one closed shape: 16,8 then 13.5,13.5, absolute L to 8,16, then
            // 10.5,10.5, inside the radius-9 circle centred at 12,12.
            path("m16 8-2.5 5.5L8 16l2.5-5.5Z")
        }
    }

    /** Linked chain links. */
    val Connection: ImageVector by lazy {
        line("NavIcons.Connection") {
            // After the lower link ends at 15,17, m-7-1 moves to 8,16 and l8-8 draws the diagonal
            // to 16,8 that joins the two links.
            path("m9 7 3-3a5 5 0 0 1 7 7l-3 3M8 10l-3 3a5 5 0 0 0 7 7l3-3m-7-1 8-8")
        }
    }

    val Card: ImageVector by lazy {
        line("NavIcons.Card") {
            path("M5.0 5.0h14.0a3.0 3.0 0 0 1 3.0 3.0v8.0a3.0 3.0 0 0 1 -3.0 3.0h-14.0a3.0 3.0 0 0 1 -3.0 -3.0v-8.0a3.0 3.0 0 0 1 3.0 -3.0Z")
            path("M2 10h20M6 15h4")
        }
    }

    val Users: ImageVector by lazy {
        line("NavIcons.Users") {
            path("M6.0 7.0a3.0 3.0 0 1 0 6.0 0a3.0 3.0 0 1 0 -6.0 0Z")
            path("M3 21v-3a6 6 0 0 1 12 0v3M16 4a3 3 0 0 1 0 6m2 4a5 5 0 0 1 3 4v3")
        }
    }

    val Shield: ImageVector by lazy {
        line("NavIcons.Shield") {
            path("m12 2 8 3v6c0 5-3 8-8 11-5-3-8-6-8-11V5Zm-4 9 3 3 5-5")
        }
    }

    val Settings: ImageVector by lazy {
        line("NavIcons.Settings") {
            // Each horizontal line leaves a gap (7 to 11, 13 to 17, 7 to 11) where one of the
            // radius-2 circles below sits.
            path("M3 6h4m4 0h10M3 12h10m4 0h4M3 18h4m4 0h10")
            path("M7.0 6.0a2.0 2.0 0 1 0 4.0 0a2.0 2.0 0 1 0 -4.0 0Z")
            path("M13.0 12.0a2.0 2.0 0 1 0 4.0 0a2.0 2.0 0 1 0 -4.0 0Z")
            path("M7.0 18.0a2.0 2.0 0 1 0 4.0 0a2.0 2.0 0 1 0 -4.0 0Z")
        }
    }

    val Bell: ImageVector by lazy {
        line("NavIcons.Bell") {
            path("M18 8a6 6 0 0 0-12 0c0 7-3 8-3 9h18c0-1-3-2-3-9M10 21h4")
        }
    }

    val User: ImageVector by lazy {
        line("NavIcons.User") {
            path("M8.0 8.0a4.0 4.0 0 1 0 8.0 0a4.0 4.0 0 1 0 -8.0 0Z")
            path("M4 21v-2a8 8 0 0 1 16 0v2")
        }
    }

    val Sidebar: ImageVector by lazy {
        line("NavIcons.Sidebar") {
            path("M5.0 4.0h14.0a2.0 2.0 0 0 1 2.0 2.0v12.0a2.0 2.0 0 0 1 -2.0 2.0h-14.0a2.0 2.0 0 0 1 -2.0 -2.0v-12.0a2.0 2.0 0 0 1 2.0 -2.0Z")
            path("M9 4v16")
        }
    }

    val Menu: ImageVector by lazy {
        line("NavIcons.Menu") { path("M4 6h16M4 12h16M4 18h16") }
    }

    val Close: ImageVector by lazy {
        line("NavIcons.Close") { path("m6 6 12 12M6 18 18 6") }
    }

    val More: ImageVector by lazy {
        line("NavIcons.More") {
            // four quadrant squares
            path("M4.0 3.0h4.0a1.0 1.0 0 0 1 1.0 1.0v4.0a1.0 1.0 0 0 1 -1.0 1.0h-4.0a1.0 1.0 0 0 1 -1.0 -1.0v-4.0a1.0 1.0 0 0 1 1.0 -1.0Z")
            path("M16.0 3.0h4.0a1.0 1.0 0 0 1 1.0 1.0v4.0a1.0 1.0 0 0 1 -1.0 1.0h-4.0a1.0 1.0 0 0 1 -1.0 -1.0v-4.0a1.0 1.0 0 0 1 1.0 -1.0Z")
            path("M4.0 15.0h4.0a1.0 1.0 0 0 1 1.0 1.0v4.0a1.0 1.0 0 0 1 -1.0 1.0h-4.0a1.0 1.0 0 0 1 -1.0 -1.0v-4.0a1.0 1.0 0 0 1 1.0 -1.0Z")
            path("M16.0 15.0h4.0a1.0 1.0 0 0 1 1.0 1.0v4.0a1.0 1.0 0 0 1 -1.0 1.0h-4.0a1.0 1.0 0 0 1 -1.0 -1.0v-4.0a1.0 1.0 0 0 1 1.0 -1.0Z")
        }
    }

    val Chevron: ImageVector by lazy {
        // From 9,5 the relative steps reach 16,12 then 9,19, so the chevron points right.
        line("NavIcons.Chevron") { path("m9 5 7 7-7 7") }
    }

    // --- builders -----------------------------------------------------------

    private inline fun line(name: String, block: ImageVector.Builder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, viewportWidth = 24f, viewportHeight = 24f)
            .apply(block)
            .build()

    /** Open (unfilled) line path with hairline round-capped stroke. */
    private fun ImageVector.Builder.path(data: String) {
        // These stroke settings are the same for every icon; the 1.75 width is in viewport units,
        // so it scales with the drawn size and is 1.75 dp at the default 24 dp.
        addPath(
            pathData = PathParser().parsePathString(data).toNodes(),
            fill = null,
            stroke = SolidColor(Color.Black), // tint overrides
            strokeLineWidth = 1.75f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        )
    }
}
