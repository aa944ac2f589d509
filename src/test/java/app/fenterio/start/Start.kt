/*
 * Launches MainActivity under Robolectric with native graphics while a local StandInServer runs,
 * prints the server's origin for typing into the address field, and saves the first screen as a
 * PNG. It is a runnable start rather than a check: it asserts nothing.
 */
package app.fenterio.start

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import app.fenterio.android.MainActivity
import app.fenterio.stubs.StandInServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The README's start: MainActivity under Robolectric beside the server stand-in; saves the first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test fun start() {
        // use closes the server when the block ends, even if launching fails.
        StandInServer().use { server ->
            println("Server stand-in at ${server.origin} (type it into 服务地址)")
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                ShadowLooper.idleMainLooper()
                // The main looper has been idled just before this block, so the first frame is
                // laid out before the view is drawn to the bitmap.
                scenario.onActivity { activity ->
                    val root = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    // mkdirs creates target/screens on the first run; the PNG is written at
                    // quality 100.
                    val file = File("target/screens/start.png").apply { parentFile.mkdirs() }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screenshot of the first screen: ${file.absolutePath}")
                }
            }
        }
    }
}
