/*
 * Maps a response to an AgentProfileResponse. It throws the API's failure when the status is
 * unsuccessful, and otherwise decodes the checked JSON text with wireJson.
 */
package app.fenterio.core

import app.fenterio.shared.AgentProfileResponse
import okhttp3.Response

internal class AgentProfileResponseReader(
    private val api: FenterioApi,
) : (Response) -> AgentProfileResponse {
    override fun invoke(response: Response): AgentProfileResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
