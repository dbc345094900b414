package repository

import android.net.Uri
import app.repository.FileUploadRepository
import io.reactivex.Single
import la.UploadFileResponseEntity
import upload.UploadProgress
import java.io.InputStream

/** Uploads a message attachment through the app's file upload repository, under the user's contract. */
class FileRepository(private val uploads: FileUploadRepository) {
    fun uploadFile(
        contractId: String,
        file: InputStream,
        extension: String,
        name: String,
        progressCallback: (UploadProgress) -> Unit
    ): Single<UploadFileResponseEntity> =
        uploads.upload("files/upload?contractId=" + Uri.encode(contractId), file, extension, name) {
            progressCallback(UploadProgress(it))
        }
}
