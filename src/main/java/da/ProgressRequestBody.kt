/*
 * Copies the source into the request in chunks of up to 8192 bytes and calls onProgress with the
 * running total. For a 20000-byte file the calls are 8192, 16384 and 20000 when each read fills
 * its chunk.
 */
package da

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.Source

/** Streams the source once, reporting the bytes written so far after each chunk. */
class ProgressRequestBody(
    private val source: Source,
    private val contentType: MediaType?,
    private val onProgress: (Long) -> Unit
) : RequestBody() {

    override fun contentType() = contentType

    /**
     * The source is consumed and closed on the first write, and true tells OkHttp not to write
     * this body a second time.
     */
    override fun isOneShot() = true

    override fun writeTo(sink: BufferedSink) {
        val buffer = Buffer()
        var written = 0L
        source.use {
            while (true) {
                val read = it.read(buffer, CHUNK)
                if (read == -1L) break
                sink.write(buffer, read)
                written += read
                onProgress(written)
            }
        }
    }

    private companion object {
        const val CHUNK = 8192L
    }
}
