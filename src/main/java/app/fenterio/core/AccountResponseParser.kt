package app.fenterio.core

import app.fenterio.shared.AccountResponse
import okhttp3.Response

/** Parses an account response body, raising a typed failure on non-2xx responses. */
internal class AccountResponseParser(private val api: FenterioApi) : (Response) -> AccountResponse {
  override fun invoke(response: Response): AccountResponse {
    // Failure is checked before parsing, so an error body is never decoded as an account.
    if (!response.isSuccessful) throw api.failure(response)
    return wireJson.decodeFromString<AccountResponse>(response.checkedJsonText())
  }
}
