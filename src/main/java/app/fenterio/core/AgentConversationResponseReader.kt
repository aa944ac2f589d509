/*
 * Invoked as a function on an OkHttp response to produce an AgentConversationResponse. It throws
 * the API's failure for unsuccessful statuses and otherwise decodes the checked JSON body text.
 */
package app.fenterio.core

import app.fenterio.shared.AgentConversationResponse
import okhttp3.Response

internal class AgentConversationResponseReader(
    private val api: FenterioApi,
) : (Response) -> AgentConversationResponse {
    override fun invoke(response: Response): AgentConversationResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
