package upload

/** Bytes of a file sent so far. */
class UploadProgress(val uploaded: Long)
