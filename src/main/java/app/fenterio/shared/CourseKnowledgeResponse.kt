/*
 * Kotlinx-serialization payload holding a course summary and its topics, with relations omitted
 * from input decoding to null.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class CourseKnowledgeResponse(
    val relations: List<CourseRelationResponse>? = null,
    val summary: String,
    val topics: List<CourseTopicResponse>,
)
