package model

/** Result sent by the receiver selection screen once receivers are chosen. */
object ReceiverSubmitted
