/*
 * Used as a function from Response to AccountSessionPageResponse. An unsuccessful status throws
 * the API's failure before anything is decoded; a successful one is decoded from the checked JSON
 * text.
 */
package app.fenterio.core

import app.fenterio.shared.AccountSessionPageResponse
import okhttp3.Response

internal class AccountSessionPageResponseReader(
    private val api: FenterioApi,
) : (Response) -> AccountSessionPageResponse {
    override fun invoke(response: Response): AccountSessionPageResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
