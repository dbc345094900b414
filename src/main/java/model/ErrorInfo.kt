package model

/**
 * Kind of a message shown to the user; snackbar.MessageType is the same type.
 */
enum class ErrorInfo { INFO, ERROR }
