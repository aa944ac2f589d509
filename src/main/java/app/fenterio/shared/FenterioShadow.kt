/*
 * Groups a shadow's x, y, blur and spread Float values with its FenterioColor.
 */
package app.fenterio.shared

data class FenterioShadow(
    val x: Float,
    val y: Float,
    val blur: Float,
    val spread: Float,
    val color: FenterioColor,
)
