package app.fenterio.core

import app.fenterio.shared.LogoutSessionResponse
import okhttp3.Response

/**
 * Converts a response into a LogoutSessionResponse. An unsuccessful status throws the API's
 * failure; otherwise the checked body text is decoded with wireJson.
 */
internal class LogoutSessionResponseReader(
    private val api: FenterioApi,
) : (Response) -> LogoutSessionResponse {
    override fun invoke(response: Response): LogoutSessionResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
