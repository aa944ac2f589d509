package app.fenterio.core

/** Private key-value storage of the app: what is written stays on this device only. */
interface PrivateStore {
  fun read(key: String): String?
  /** Writing null deletes the key. */
  fun write(key: String, value: String?)
  fun clear()
}
