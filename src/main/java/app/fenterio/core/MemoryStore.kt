/*
 * Keeps PrivateStore values in a map; every access is synchronized on the store, and writing null
 * removes the key.
 */
package app.fenterio.core

/** In-memory store matching the private-storage contract. */
class MemoryStore : PrivateStore {
  private val values = mutableMapOf<String, String>()
  @Synchronized override fun read(key: String): String? = values[key]
  @Synchronized override fun write(key: String, value: String?) {
    if (value == null) values.remove(key) else values[key] = value
  }
  @Synchronized override fun clear() = values.clear()
}
