package exception

/** The data asked for is not there. */
class ApiException(message: String) : Exception(message)
