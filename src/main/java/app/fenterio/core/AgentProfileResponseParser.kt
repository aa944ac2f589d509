package app.fenterio.core

import app.fenterio.shared.AgentProfileResponse
import okhttp3.Response

/** Parses an agent-profile response body, raising a typed failure on non-2xx responses. */
internal class AgentProfileResponseParser(private val api: FenterioApi) : (Response) -> AgentProfileResponse {
  /**
   * Same shape as the account parser; only the decoded type differs.
   */
  override fun invoke(response: Response): AgentProfileResponse {
    // Error bodies go to api.failure instead of the decoder.
    if (!response.isSuccessful) throw api.failure(response)
    return wireJson.decodeFromString<AgentProfileResponse>(response.checkedJsonText())
  }
}
