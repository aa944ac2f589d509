/*
 * Tests FenterioApi and its helpers against a local StandInServer and hand-built OkHttp responses.
 * The tests cover decoding of success and error bodies into ApiFailure, size caps on JSON and
 * streamed bodies, stable multipart boundaries, cancellation of a streaming turn, and deletion by
 * writing null to a store. signUp stores the session token on the shared client, so any call that
 * needs a signed-in user must come after it.
 */
package app.fenterio.core

import app.fenterio.shared.AgentTurnRequest
import app.fenterio.stubs.StandInServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class FenterioApiTest {
    private val server = StandInServer()
    /**
     * One client per test; signUp and logout change its token, so later calls in the same test see
     * that state.
     */
    private val api = FenterioApi(server.origin)

    @After fun stop() = server.close()

    private fun signUp(email: String) = runBlocking {
        api.registrationCode(email)
        api.register(email, server.codeFor(email)!!, "pw").also { api.token = it.sessionToken }
    }

    @Test fun successIsDecodedAndErrorsBecomeApiFailure() = runBlocking {
        val session = signUp("ada@example.com")
        assertEquals("ada@example.com", api.account().email)
        assertEquals(session.userId, api.session().userId)
        // A client with no token and a wrong password gets the server's 401 and its message
        // carried in ApiFailure.
        val wrong = assertThrows(ApiFailure::class.java) { runBlocking { FenterioApi(server.origin).login("ada@example.com", "nope") } }
        assertEquals(401, wrong.status)
        assertEquals("邮箱或密码不正确", wrong.message)
        api.logout()
        // Logout removes the token on the server, so the same client is now refused with 401.
        assertEquals(401, assertThrows(ApiFailure::class.java) { runBlocking { api.account() } }.status)
    }

    private fun response(text: String, declared: Boolean): Response {
        // A declared body reports its length up front, while the undeclared one reports -1, so the
        // cap must also be enforced while the bytes are read.
        val body = if (declared) text.toResponseBody("application/json".toMediaType())
        else Buffer().writeUtf8(text).asResponseBody("application/json".toMediaType(), -1)
        return Response.Builder().request(Request.Builder().url("http://localhost/").build()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build()
    }

    @Test fun bodiesPastTheCapAreRefused() {
        // {} is 2 bytes and passes a cap of 2; the 7-byte body fails a cap of 4 whether its length
        // is declared or not.
        assertEquals("{}", response("{}", declared = true).checkedJsonText(2))
        assertThrows(IOException::class.java) { response("{\"a\":1}", declared = true).checkedJsonText(4) }
        assertThrows(IOException::class.java) { response("{\"a\":1}", declared = false).checkedJsonText(4) }
        val out = ByteArrayOutputStream()
        // Exactly 7 bytes at a cap of 7 are copied and counted; 8 bytes fail.
        assertEquals(7L, response("0123456", declared = false).streamToBounded(out, 7))
        assertThrows(IOException::class.java) { response("01234567", declared = false).streamToBounded(ByteArrayOutputStream(), 7) }
    }

    @Test fun multipartBoundaryIsStablePerKey() {
        assertEquals(multipartBoundary("k1"), multipartBoundary("k1"))
        assertNotEquals(multipartBoundary("k1"), multipartBoundary("k2"))
        // The boundary is derived from the key, so a retried upload with the same key sends an
        // identical body; 64 lowercase hex digits follow the prefix.
        assertTrue(multipartBoundary("k1").matches(Regex("fenterio-[0-9a-f]{64}")))
    }

    @Test fun cancellingTheCoroutineEndsTheStreamingCall() = runBlocking {
        signUp("bo@example.com")
        // The server sleeps 60 s before the first piece of the answer, so the call is still open
        // when it is cancelled.
        server.pieceMillis = 60_000
        val started = CompletableDeferred<Unit>()
        val job = launch { api.streamTurn(AgentTurnRequest(message = "你好"), newIntentKey()) { started.complete(Unit) } }
        withTimeout(10_000) { started.await() }
        job.cancel()
        // Joining within 5 s, well under the 60 s pause, shows that cancellation ended the
        // blocking call rather than waiting for it.
        withTimeout(5_000) { job.join() }
        assertTrue(job.isCancelled)
    }

    @Test fun writingNullDeletes() {
        val store: PrivateStore = MemoryStore()
        store.write("k", "v")
        assertEquals("v", store.read("k"))
        store.write("k", null)
        assertNull(store.read("k"))
    }
}
