/*
 * Holds a decoded credit pricing payload as an immutable kotlinx.serialization data class that
 * maps snake_case JSON keys onto Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two tokens-per-credit fields lack defaults, so decoding fails if either key is missing;
 * any other absent key becomes null.
 */
@Serializable
data class CreditPricingResponse(
    @SerialName("credits_per_usd") val creditsPerUsd: Long? = null,
    @SerialName("fx_as_of") val fxAsOf: String? = null,
    @SerialName("fx_cny_per_usd_micro") val fxCnyPerUsdMicro: Long? = null,
    @SerialName("fx_snapshot_id") val fxSnapshotId: String? = null,
    @SerialName("fx_source") val fxSource: String? = null,
    @SerialName("input_tokens_per_credit") val inputTokensPerCredit: Long,
    val mode: String? = null,
    @SerialName("output_tokens_per_credit") val outputTokensPerCredit: Long,
    @SerialName("points_per_cny") val pointsPerCny: Long? = null,
    @SerialName("price_version") val priceVersion: String? = null,
    @SerialName("reference_currency") val referenceCurrency: String? = null,
    @SerialName("retail_rate_ppm") val retailRatePpm: Long? = null,
)
