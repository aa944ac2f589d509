/*
 * Reads an AgentConversationListResponse from a response. The success check comes first, so an
 * error body is never parsed as a list; only statuses 200–299 reach wireJson decoding.
 */
package app.fenterio.core

import app.fenterio.shared.AgentConversationListResponse
import okhttp3.Response

internal class AgentConversationListResponseReader(
    private val api: FenterioApi,
) : (Response) -> AgentConversationListResponse {
    override fun invoke(response: Response): AgentConversationListResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
