package app.fenterio.android

/** A paced render: the prefix to show, plus each character's first-reveal moment. */
data class PacedText(val visible: String, val revealedAt: List<Double>)
