package app.fenterio.shared

import kotlinx.serialization.Serializable

/** No field of it is read or sent by the app. */
@Serializable
class ResearchCaseResponse
