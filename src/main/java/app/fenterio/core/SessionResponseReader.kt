package app.fenterio.core

import app.fenterio.shared.SessionResponse
import okhttp3.Response

/**
 * Maps a response to a SessionResponse. An unsuccessful status throws the API's failure before
 * anything is decoded; a successful one is decoded from the checked JSON text.
 */
internal class SessionResponseReader(
    private val api: FenterioApi,
) : (Response) -> SessionResponse {
    override fun invoke(response: Response): SessionResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
