/*
 * Holds one credit ledger entry in serialized form, mapping snake_case keys onto camelCase
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only model has a default, so it alone may be missing when decoding.
 */
@Serializable
data class CreditLedgerEntryResponse(
    @SerialName("balance_after") val balanceAfter: Long,
    @SerialName("created_at") val createdAt: String,
    @SerialName("entry_id") val entryId: String,
    @SerialName("input_tokens") val inputTokens: Long,
    val kind: String,
    val model: String? = null,
    @SerialName("output_tokens") val outputTokens: Long,
    val points: Long,
)
