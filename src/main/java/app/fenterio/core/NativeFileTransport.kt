package app.fenterio.core

import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest

import okhttp3.Response

/**
 * Same key always yields the same boundary, e.g. "fenterio-" followed by 64 hex digits of
 * SHA-256.
 */
internal fun multipartBoundary(key: String): String {
  val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
  return "fenterio-" + digest.joinToString("") { "%02x".format(it) }
}

/**
 * Copies a response body to [output] while enforcing the download cap against both the
 * declared length and the bytes that actually arrive.
 */
internal fun Response.streamToBounded(output: OutputStream, maxBytes: Long): Long {
  require(maxBytes > 0)
  val body = body ?: throw IOException("服务未返回文件")
  // Rejects early on the declared length; -1 means unknown and falls through to the counted check.
  if (body.contentLength() > maxBytes) throw IOException("文件超过允许的下载大小。")
  var copied = 0L
  val input = body.byteStream()
  val buffer = ByteArray(32768)
  while (true) {
    val read = input.read(buffer)
    if (read < 0) break
    copied += read.toLong()
    // Checked before writing, so output never receives bytes past maxBytes.
    if (copied > maxBytes) throw IOException("文件超过允许的下载大小。")
    output.write(buffer, 0, read)
  }
  output.flush()
  // Returns the counted bytes, not the declared length.
  return copied
}
