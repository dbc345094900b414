package com.tornetra.client.model

/** A file attached to a message: its name and the id the backend gave it on upload. */
data class UploadedFileViewModel(val id: String?, val name: String?)
