package host

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendStub
import world.upaya.vpn.MainActivity

/**
 * The start command (see README, "Run"): the back-end stand-in, then MainActivity under Robolectric,
 * driven by actions read one a line from standard input; the screen is printed after each:
 *   tap <text> | type <label> = <value> | wait [seconds] | show | quit   (# starts a comment)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunShadow::class])
class Start {
    @Test
    fun run() {
        val backend = BackendStub.start(0)
        System.setProperty("upaya.api", backend.baseUrl())
        println("backend stand-in on ${backend.baseUrl()}")
        AndroidHost.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

        // Runs the app's work until the screen has stayed the same for a while (or, with whole, until
        // the time is up); grants permission requests, answers another screen opened for a result
        // (the VPN consent) with yes, and prints any other screen the app opens.
        fun settle(seconds: Double = 5.0, whole: Boolean = false) {
            val end = System.currentTimeMillis() + (seconds * 1000).toLong()
            var last = ""
            var since = System.currentTimeMillis()
            while (System.currentTimeMillis() < end) {
                AndroidHost.sync()
                while (true) {
                    val opened = AndroidHost.nextAsked(activity) ?: break
                    if (opened.requestCode >= 0) AndroidHost.answerVpnConsent(activity, true)
                    else shadowOf(activity).nextStartedActivityForResult.intent.run { println("(opens $action $dataString)") }
                }
                val now = screen.dump()
                if (now != last) { last = now; since = System.currentTimeMillis() }
                if (!whole && System.currentTimeMillis() - since > 400) break
                Thread.sleep(20)
            }
        }

        settle()
        println(screen.dump())
        for (raw in generateSequence(::readLine)) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val (verb, rest) = (line.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
            try {
                when (verb) {
                    "tap" -> screen.click(rest)
                    "type" -> rest.split(" = ", limit = 2).let { screen.type(it[0].trim(), it.getOrElse(1) { "" }) }
                    "wait" -> settle(rest.toDoubleOrNull() ?: 5.0, whole = true)
                    "show" -> {}
                    "quit" -> break
                    else -> println("? actions: tap <text> | type <label> = <value> | wait [seconds] | show | quit")
                }
            } catch (e: IllegalStateException) {
                println("! ${e.message?.lineSequence()?.first()}")
            }
            settle()
            println(screen.dump())
        }
        backend.stop()
    }
}
