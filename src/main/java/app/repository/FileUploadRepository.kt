/*
 * Uploads a stream as a multipart form part and hands download links to a download manager. Upload
 * wraps the stream in a counting body so progress reaches the caller, then maps the API response
 * to an entity.
 */
package app.repository

import ca.UploadFileResponseMapper
import da.ProgressRequestBody
import io.reactivex.Completable
import io.reactivex.Single
import ea.FilesApi
import la.UploadFileResponseEntity
import ra.DownloadManager
import okio.source
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.InputStream

class FileUploadRepository(
    private val downloadManager: DownloadManager,
    private val filesApi: FilesApi,
    private val uploadFileResponseMapper: UploadFileResponseMapper
) : ta.FileUploadRepository {

    override fun upload(
        link: String,
        inputStream: InputStream,
        extension: String,
        fileName: String,
        onProgressCallback: (Long) -> Unit
    ): Single<UploadFileResponseEntity> {
        // The stream is read through Okio and is consumed when the request body is written.
        val source = inputStream.source()
        // Progress values are passed to onProgressCallback as the body is written; the extension
        // is parsed as a media type and becomes null if it cannot be parsed.
        val countingRequestBody = ProgressRequestBody(source, extension.toMediaTypeOrNull(), onProgressCallback)

        val multiPartBody = MultipartBody.Part.create(
            Headers.Builder()
                .addUnsafeNonAscii("Content-Disposition", "form-data; name=\"userfile\"; filename=\"$fileName\"")
                .build(),
            countingRequestBody
        )

        val finalBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(multiPartBody)
            .build()

        return filesApi.uploadFile(link, finalBody)
            .map(uploadFileResponseMapper::mapToEntity)
    }

    override fun download(link: String): Completable {
        // fromAction defers the enqueue until subscription, and each subscription enqueues the
        // link again.
        return Completable.fromAction {
            downloadManager.enqueue(link)
        }
    }
}
