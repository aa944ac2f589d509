/*
 * Serializable review entry that maps snake_case JSON keys to camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing resolved_at decodes to null; the other four fields are required.
 */
@Serializable
data class MethodPlanReviewContract(
    val blocking: Boolean,
    @SerialName("created_at") val createdAt: String,
    val note: String,
    @SerialName("resolved_at") val resolvedAt: String? = null,
    @SerialName("review_id") val reviewId: String
)
