package app.fenterio.shared

import kotlinx.serialization.Serializable

/** The agent setup questionnaire; the app neither reads nor sends its answers. */
@Serializable
class Questionnaire
