package app.fenterio.core

/** One node of the personal graph. */
data class NativeGraphNode(val id: String, val label: String, val level: Long, val type: String)
