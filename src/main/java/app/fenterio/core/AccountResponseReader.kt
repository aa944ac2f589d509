/*
 * Converts an OkHttp response into an AccountResponse. A status outside 200–299 throws the API's
 * failure; otherwise the checked body text is decoded with wireJson.
 */
package app.fenterio.core

import app.fenterio.shared.AccountResponse
import okhttp3.Response

internal class AccountResponseReader(
    private val api: FenterioApi,
) : (Response) -> AccountResponse {
    override fun invoke(response: Response): AccountResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
