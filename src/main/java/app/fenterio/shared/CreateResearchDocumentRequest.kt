/*
 * Request body holding a document title and its sections, plus an optional theory plan id that
 * defaults to null and is serialized under the key theory_plan_id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateResearchDocumentRequest(
    val sections: List<ResearchDocumentSectionContract>,
    @SerialName("theory_plan_id") val theoryPlanId: String? = null,
    val title: String
)
