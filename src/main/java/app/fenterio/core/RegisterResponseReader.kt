package app.fenterio.core

import app.fenterio.shared.SessionResponse
import okhttp3.Response

/**
 * Reads the registration reply as a SessionResponse. An unsuccessful status throws the API's
 * failure; otherwise the checked JSON text is decoded with wireJson.
 */
internal class RegisterResponseReader(
    private val api: FenterioApi,
) : (Response) -> SessionResponse {
    override fun invoke(response: Response): SessionResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
