/*
 * Holds a credit summary decoded from JSON with kotlinx.serialization, with snake_case keys mapped
 * to properties through SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The seven properties without defaults must appear in the input or decoding fails. The nullable
 * ones default to null when absent. Each map in operations keeps its values as raw JsonElement, so
 * its contents stay untyped.
 */
@Serializable
data class CreditSummaryResponse(
    @SerialName("active_usage_buckets")
    val activeUsageBuckets: List<CreditUsageBucketResponse>? = null,
    @SerialName("available_balance")
    val availableBalance: Long? = null,
    val balance: Long,
    @SerialName("credit_limit")
    val creditLimit: Long,
    val entries: List<CreditLedgerEntryResponse>,
    @SerialName("frozen_points")
    val frozenPoints: Long? = null,
    @SerialName("grant_amount")
    val grantAmount: Long,
    @SerialName("is_unlimited")
    val isUnlimited: Boolean,
    @SerialName("next_cursor")
    val nextCursor: String? = null,
    val operations: List<Map<String, JsonElement>>? = null,
    val pricing: CreditPricingResponse,
    @SerialName("quota_status")
    val quotaStatus: String? = null,
    @SerialName("total_entries")
    val totalEntries: Long,
    @SerialName("total_granted_points")
    val totalGrantedPoints: Long? = null,
)
