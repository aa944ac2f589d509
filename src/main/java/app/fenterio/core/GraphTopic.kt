/*
 * Pairs a topic title with the evidence entries listed under it.
 */
package app.fenterio.core

data class GraphTopic(val title: String, val evidence: List<GraphEvidence>)
