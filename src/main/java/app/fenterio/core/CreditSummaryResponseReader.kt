package app.fenterio.core

import app.fenterio.shared.CreditSummaryResponse
import okhttp3.Response

/**
 * Turns a response into a CreditSummaryResponse. It throws the API's failure for an unsuccessful
 * status and otherwise decodes the checked body text with wireJson.
 */
internal class CreditSummaryResponseReader(
    private val api: FenterioApi,
) : (Response) -> CreditSummaryResponse {
    override fun invoke(response: Response): CreditSummaryResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
