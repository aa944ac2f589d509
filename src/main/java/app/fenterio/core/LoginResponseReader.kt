package app.fenterio.core

import app.fenterio.shared.SessionResponse
import okhttp3.Response

/**
 * Reads the login reply as a SessionResponse. A status outside 200–299 throws the API's failure;
 * any other response is decoded from its checked JSON text.
 */
internal class LoginResponseReader(
    private val api: FenterioApi,
) : (Response) -> SessionResponse {
    override fun invoke(response: Response): SessionResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
