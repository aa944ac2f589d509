package app.fenterio.core

import okhttp3.Response

/**
 * Throws the failure for a status outside 200–299; otherwise it decodes the checked body as T.
 */
internal inline fun <reified T> FenterioApi.readJsonResponse(response: Response): T {
    if (!response.isSuccessful) throw failure(response)
    return wireJson.decodeFromString(response.checkedJsonText())
}
