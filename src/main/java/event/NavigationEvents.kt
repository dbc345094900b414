package event

/** Closes the current screen. */
object CloseScreen

/** A message was sent; leaves the send-message screen. */
object MessageSent
