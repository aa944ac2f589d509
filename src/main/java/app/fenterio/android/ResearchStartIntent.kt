package app.fenterio.android

import app.fenterio.shared.ConfirmResearchStartRequest
import kotlinx.serialization.Serializable

/** A confirm request together with its key. */
@Serializable
internal data class ResearchStartIntent(val key: String, val request: ConfirmResearchStartRequest)
