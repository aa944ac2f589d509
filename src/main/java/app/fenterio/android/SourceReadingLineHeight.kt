/*
 * A line-height span that gives each line a fixed target height (a constant times scale), with one
 * constant per heading level 1, 2 or deeper, one for blank lines and one for all other text. It
 * reaches that height by resizing the line's font metrics in proportion.
 */
package app.fenterio.android

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import io.noties.markwon.core.spans.HeadingSpan
import kotlin.math.ceil

internal class SourceReadingLineHeight(private val scale: Float) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        metrics: Paint.FontMetricsInt,
    ) {
        val spanned = text as? Spanned ?: return
        val spans = spanned.getSpans(start, end, Any::class.java)
        // Lines holding a replacement span or a span whose class is named CodeBlockSpan keep their
        // own metrics.
        if (
            spans.any {
                it is ReplacementSpan || it.javaClass.simpleName == "CodeBlockSpan"
            }
        ) {
            return
        }

        val heading = spans.filterIsInstance<HeadingSpan>().firstOrNull()
        val baseline =
            when {
                heading != null ->
                    when (heading.level) {
                        1 -> 28f
                        2 -> 19f
                        else -> 17f
                    } * 1.45f
                text.subSequence(start, end).isBlank() -> 15.299999f
                else -> 31.45f
            }
        // Example: a level-2 heading at scale 1 wants ceil(19 * 1.45) = 28; with ascent -20 and
        // descent 5, current is 25, descent becomes ceil(5 * 28 / 25) = 6 and ascent becomes 6 -
        // 28 = -22.
        val desired = ceil(scale * baseline).toInt()
        val current = metrics.descent - metrics.ascent
        // Guards the division below against a zero or negative height.
        if (current <= 0) {
            return
        }
        // Scale ascent and descent together so the line reaches the desired height.
        val descent = ceil(metrics.descent.toFloat() * desired / current).toInt()
        metrics.descent = descent
        metrics.ascent = descent - desired
        metrics.top = metrics.ascent
        metrics.bottom = metrics.descent
    }
}
