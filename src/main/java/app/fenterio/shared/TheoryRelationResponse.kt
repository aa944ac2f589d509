/*
 * Holds one theory relation decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the eight keys is missing; kind and
 * compatibility stay plain strings.
 */
@Serializable
data class TheoryRelationResponse(
    @SerialName("candidate_ids") val candidateIds: List<String>,
    @SerialName("distinguishing_evidence") val distinguishingEvidence: List<String>,
    @SerialName("excluding_evidence") val excludingEvidence: List<String>,
    val explanation: String,
    @SerialName("premise_compatibility") val premiseCompatibility: String,
    @SerialName("relation_id") val relationId: String,
    @SerialName("relation_kind") val relationKind: String,
    @SerialName("supporting_evidence") val supportingEvidence: List<String>,
)
