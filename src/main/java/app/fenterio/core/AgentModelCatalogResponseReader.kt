/*
 * Produces an AgentModelCatalogResponse from a response. Any status outside 200–299 throws the
 * API's failure; otherwise wireJson decodes the checked body text into the catalog type.
 */
package app.fenterio.core

import app.fenterio.shared.AgentModelCatalogResponse
import okhttp3.Response

internal class AgentModelCatalogResponseReader(
    private val api: FenterioApi,
) : (Response) -> AgentModelCatalogResponse {
    override fun invoke(response: Response): AgentModelCatalogResponse {
        if (!response.isSuccessful) throw api.failure(response)
        return wireJson.decodeFromString(response.checkedJsonText())
    }
}
