package app.fenterio.core

import app.fenterio.shared.RegistrationCodeResponse
import okhttp3.Response

/**
 * Produces a RegistrationCodeResponse from a response. It throws the API's failure unless the
 * status is in 200–299, then decodes the checked body text with wireJson.
 */
internal class RegistrationCodeResponseReader(
    private val api: FenterioApi,
) : (Response) -> RegistrationCodeResponse {
    override fun invoke(response: Response): RegistrationCodeResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
