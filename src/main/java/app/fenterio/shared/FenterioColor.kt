/*
 * Holds a colour as four Float channels: red, green, blue and alpha.
 */
package app.fenterio.shared

data class FenterioColor(
    val red: Float,
    val green: Float,
    val blue: Float,
    val alpha: Float,
)
