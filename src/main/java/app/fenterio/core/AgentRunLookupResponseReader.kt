/*
 * Decodes an AgentRunLookupResponse from a response. The status is checked first, so only
 * responses in 200–299 are decoded; any other status throws the API's failure.
 */
package app.fenterio.core

import app.fenterio.shared.AgentRunLookupResponse
import okhttp3.Response

internal class AgentRunLookupResponseReader(
    private val api: FenterioApi,
) : (Response) -> AgentRunLookupResponse {
    override fun invoke(response: Response): AgentRunLookupResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
