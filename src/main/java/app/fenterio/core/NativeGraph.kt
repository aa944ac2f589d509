/*
 * Bundles graph nodes and edges with optional topics keyed by string.
 */
package app.fenterio.core

data class NativeGraph(val nodes: List<NativeGraphNode>, val edges: List<NativeGraphEdge>, val topics: Map<String, GraphTopic> = emptyMap())
