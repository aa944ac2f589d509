package app.fenterio.core

import java.io.IOException
import java.util.UUID

import kotlinx.serialization.json.Json

import okhttp3.Response

/** Lenient JSON used on the wire: unknown keys are ignored, nulls omitted, defaults encoded. */
internal val wireJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

/** Generates a fresh random key for a request. */
fun newIntentKey(): String = UUID.randomUUID().toString()

/** Reads a response body only after both the declared and streamed size stay under [maxBytes]. */
internal fun Response.checkedJsonText(maxBytes: Long = 16L * 1024 * 1024): String {
  // A zero or negative cap would reject every body.
  require(maxBytes > 0)
  val body = body ?: throw IOException("服务未返回数据")
  if (body.contentLength() > maxBytes) throw IOException("返回数据超过读取上限，请缩小范围后重试。")
  val source = body.source()
  // Buffers up to one byte past the cap, so a body without a declared length still trips the limit
  // before being read whole.
  source.request(maxBytes + 1)
  if (source.buffer.size > maxBytes) throw IOException("返回数据超过读取上限，请缩小范围后重试。")
  return body.string()
}
