/*
 * A Modifier extension that draws stacked shadows behind a composable from a single bitmap.
 * remember keys the drawWithCache block on shadows and corner, and drawWithCache rebuilds the
 * bitmap when the size or those inputs change. The bitmap is padded on every side so offsets,
 * spread and blurred edges fit inside it. It is then drawn shifted back by that padding.
 */
package app.fenterio.android

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import app.fenterio.shared.FenterioShadow
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

// CSS-style stacked box shadows: every shadow is rendered once into an offscreen
// bitmap as a blurred rounded rect (CSS blur/2 turned into a mask-filter radius),
// in reverse order so the first shadow paints last, and the bitmap is drawn
// behind the content.
@Composable
fun Modifier.webShadow(shadows: List<FenterioShadow>, corner: Dp): Modifier =
    then(
        remember(shadows, corner) {
            Modifier.drawWithCache {
                // The padding follows the largest shadow. For example, y 4 and blur 8 at density 2
                // gives (4 + 12) * 2 = 32 px and pad2 = 34, so a 100x50 px box gets a 168x118
                // bitmap. An empty list gives pad2 = 2.
                val pad = shadows.maxOfOrNull {
                    (abs(it.x) + abs(it.y) + abs(it.spread) + it.blur * 1.5f) * density
                } ?: 0f
                val pad2 = ceil(pad).toInt() + 2
                val bmpW = ceil(size.width).toInt() + pad2 * 2
                val bmpH = ceil(size.height).toInt() + pad2 * 2
                val bitmap =
                    if (bmpW > 0 && bmpH > 0 && bmpW.toLong() * bmpH <= 8_000_000) {
                        Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
                    } else {
                        null
                    }
                bitmap?.let { bmp ->
                    val offscreen = Canvas(bmp)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    // The corner radius is capped at half the shorter side. Spread is then added
                    // to it, floored at zero when the spread is negative.
                    val radius = corner.toPx().coerceAtMost(min(size.width, size.height) / 2f)
                    for (shadow in shadows.asReversed()) {
                        paint.color = shadow.color.compose().toArgb()
                        val blurPx = shadow.blur * density
                        val sigma = blurPx / 2f
                        paint.maskFilter =
                            if (sigma > 0.5f) {
                                BlurMaskFilter((sigma - 0.5f) / 0.57735f, BlurMaskFilter.Blur.NORMAL)
                            } else {
                                null
                            }
                        val grow = shadow.spread * density
                        // Each rect sits at the padding plus its offset and is grown by spread on
                        // every side; a negative spread shrinks it.
                        val left = pad2 + shadow.x * density - grow
                        val top = pad2 + shadow.y * density - grow
                        offscreen.drawRoundRect(
                            left,
                            top,
                            pad2 + shadow.x * density + size.width + grow,
                            pad2 + shadow.y * density + size.height + grow,
                            max(0f, radius + grow),
                            max(0f, radius + grow),
                            paint,
                        )
                    }
                }
                val image = bitmap?.asImageBitmap()
                onDrawBehind {
                    if (image != null) {
                        // The negative offset cancels the padding, so a zero-offset shadow lines
                        // up exactly with the content bounds.
                        drawImage(image, topLeft = Offset(-pad2.toFloat(), -pad2.toFloat()))
                    }
                }
            }
        },
    )
