/*
 * Holds one cited document: its id, filename, summary and segment ids.
 */
package app.fenterio.core

data class GraphEvidence(val documentId: String, val filename: String, val summary: String, val segmentIds: List<String>)
