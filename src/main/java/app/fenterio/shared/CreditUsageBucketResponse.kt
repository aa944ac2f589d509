/*
 * Serializable record for one credit usage bucket: identifier, kind, available and limit points.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Expiry and settled remaining points become null when absent; the settled value alone is
 * fractional.
 */
@Serializable
data class CreditUsageBucketResponse(
    @SerialName("available_points") val availablePoints: Long,
    @SerialName("bucket_id") val bucketId: String,
    @SerialName("expires_at") val expiresAt: String? = null,
    val kind: String,
    @SerialName("limit_points") val limitPoints: Long,
    @SerialName("settled_remaining_points") val settledRemainingPoints: Double? = null,
)
