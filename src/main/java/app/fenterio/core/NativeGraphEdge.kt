package app.fenterio.core

/** A relation between two nodes of the personal graph. */
data class NativeGraphEdge(val source: String, val target: String, val relation: String)
