/*
 * Runs MainActivity under Robolectric with TunShadow and drives its Compose screen by clicking and
 * typing into labelled nodes. AndroidHost delivers service intents and runs the main looper, and a
 * BackendStub server answers the API. Each test starts its own server, points upaya.api at it,
 * installs a fresh host and clears the shared view-model factory. It then signs up through the
 * real forms, using a code read from the server's records. Helpers wait for screen text through
 * AndroidHost.await, so the app's own threads keep working between checks.
 */
package world.upaya.vpn

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.language.AppLanguage
import app.language.LanguageManager
import host.AndroidHost
import host.TunShadow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.BackendStub
import world.upaya.vpn.vpn.UpayaVpnService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The screen jobs, run from MainActivity against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunShadow::class])
class MainActivityTest {
    /**
     * A new server per test instance, stopped in tearDown, so accounts and code limits never carry
     * over between tests.
     */
    private val backend = BackendStub.start(0)
    private lateinit var activity: ActivityController<MainActivity>
    private val email = "user@mail.example"

    @Before
    fun setUp() {
        System.setProperty("upaya.api", backend.baseUrl())
        AndroidHost.install()
        // A new process each time: the shared view-model factory would keep an earlier test's application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        LanguageManager.languageState.value = AppLanguage.EN
    }

    @After
    fun tearDown() = backend.stop()

    private fun start(): ComposeView {
        // setup() takes the activity through create, start and resume, so the screen is composed
        // when start() returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        return screen()
    }

    private fun restart(): ComposeView {
        // The old activity is fully taken down first, so whatever the new one shows has to come
        // from stored state.
        activity.pause().stop().destroy()
        return start()
    }

    /**
     * The ComposeView the activity sets is the first child of the content view.
     */
    private fun screen() = activity.get().window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    /** Waits (running the app's work meanwhile) until the screen shows text. */
    private fun until(text: String): ComposeView = screen().also { v -> AndroidHost.await { v.has(text) } }

    private fun mailedCode(): String {
        screen().click("Get Code")
        // The request is over once the form's button shows its label again.
        AndroidHost.await { backend.codeFor(email) != null && !screen().dump().contains("Progress") }
        return backend.codeFor(email)
    }

    private fun signUp(password: String = "secret1"): ComposeView {
        // Reuses the running activity when one exists, for example after a sign-out.
        val v = if (::activity.isInitialized) screen() else start()
        v.click("Sign Up")
        v.type("Email", email)
        v.type("Verification code", mailedCode())
        v.type("Password", password)
        v.click("Sign Up")
        // The Servers heading only appears once the user is signed in.
        return until("Servers")
    }

    private fun signIn(password: String) {
        val v = screen()
        v.type("Email", email)
        v.type("Password", password)
        v.click("Sign In")
    }

    private fun settings(): ComposeView = screen().also { it.click("Settings"); until("Sign Out") }

    private fun signOut(): ComposeView {
        settings().click("Sign Out")
        return until("Sign In")
    }

    /** The server whose row carries the check mark. */
    private fun checked(): String? {
        val lines = screen().dump().lines().map { it.trim() }
        // The check mark is an Icon node described Selected, and the server's name is taken from
        // the dump line just above it, so this depends on the name text coming right before the
        // icon.
        return lines.indices.firstOrNull { lines[it] == "Icon \"Selected\"" }?.let { lines[it - 1].removePrefix("Text \"").removeSuffix("\"") }
    }

    @Test
    fun startsSignedOutAndThenFromTheStoredSession() {
        assertTrue(start().dump().contains("Button[disabled] \"Sign In\""))
        signUp()
        val v = restart()
        // The restarted activity signs in from the stored session; a new account shows Expired
        // next to the server list.
        AndroidHost.await { v.has("Access") }
        assertTrue(v.has("Tokyo 1") && v.has("London 1") && v.has("Expired") && v.has("Connect"))
    }

    @Test
    fun signInShowsTheServersMessageForAWrongPassword() {
        signUp()
        signOut()
        signIn("wrong-1")
        until("Incorrect email or password")
        signIn("secret1")
        until("Servers")
    }

    @Test
    fun resetsThePasswordWithAMailedCode() {
        signUp()
        signOut().click("Forgot Password")
        screen().type("Email", email)
        screen().type("Verification code", mailedCode())
        screen().type("New password", "newpass1")
        screen().click("Reset Password")
        until("Password reset. Please sign in.").click("Back to Sign In")
        signIn("newpass1")
        until("Servers")
    }

    @Test
    fun languageToggleSwitchesTheLabelsAndIsRestored() {
        // Tapping the Chinese label switches every label at once.
        start().click("简体中文")
        until("登录")
        assertTrue(screen().has("English"))
        LanguageManager.languageState.value = AppLanguage.EN
        // The state is set back to EN, yet the restarted screen shows Chinese, so the choice is
        // read back from storage at start.
        assertTrue(restart().has("登录"))
    }

    @Test
    fun choosingAServerMovesTheCheckMark() {
        signUp()
        // No row is checked until a server is chosen.
        assertNull(checked())
        screen().click("Frankfurt 1")
        AndroidHost.await { checked() == "Frankfurt 1" }
        screen().click("Tokyo 1")
        AndroidHost.await { checked() == "Tokyo 1" }
    }

    @Test
    fun connectsWithConsentAndDisconnects() {
        val v = signUp()
        v.click("Connect")
        AndroidHost.await { AndroidHost.nextAsked(activity.get()) != null }
        // Refusing consent leaves the screen unchanged and no UpayaVpnService is created.
        AndroidHost.answerVpnConsent(activity.get(), false)
        assertTrue(v.has("Not connected"))
        assertNull(AndroidHost.service(UpayaVpnService::class.java))
        v.click("Connect")
        AndroidHost.await { AndroidHost.nextAsked(activity.get()) != null }
        // Granting also sets the shadow's prepare result, so TunShadow.establish hands out a
        // device and the service can connect.
        AndroidHost.answerVpnConsent(activity.get(), true)
        until("Connected").click("Disconnect")
        until("Not connected")
    }

    @Test
    fun settingsShowTheAccountAndChangeThePassword() {
        signUp()
        // The server-side fields change, then pause and resume make the app load the account
        // again.
        backend.account(email).active = true
        val expires = System.currentTimeMillis() + 3 * 86_400_000L
        backend.account(email).planExpiresAt = expires
        activity.pause().resume()
        // Either text shows that the reload has happened.
        AndroidHost.await { screen().has("Active") || screen().has("2 days left") }
        val v = settings()
        // The date is formatted as yyyy-MM-dd in Locale.US, the form the sheet is expected to
        // show.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(expires))
        assertTrue(v.has(email) && v.has("Active") && v.has("Expires") && v.has(day))
        v.click("Change Password")
        v.type("Current password", "secret1")
        v.type("New password", "secret2")
        v.click("Confirm")
        // The change is checked on the server's record rather than on screen.
        AndroidHost.await { backend.account(email).password == "secret2" }
        v.click("Open Source Licenses")
        assertTrue(until("Close").dump().contains("Dialog"))
        v.click("Close")
        assertFalse(v.dump().contains("Dialog"))
    }

    @Test
    fun signsOutAndDeletesTheAccount() {
        signUp()
        signOut()
        signIn("secret1")
        until("Servers")
        val v = settings()
        v.click("Delete Account")
        v.type("Enter password to confirm", "secret1")
        v.click("Delete Permanently")
        until("Sign In")
        assertNull(backend.account(email))
    }

    @Test
    fun contactAndPrivacyOpenTheirPages() {
        val v = signUp()
        settings().click("Contact Us")
        // Robolectric records the started intents, so the mail and browser intents can be checked
        // without opening them.
        val mail: Intent = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@app.example", mail.action to mail.dataString)
        v.click("Privacy Policy")
        val page: Intent = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://app.example/privacy", page.action to page.dataString)
    }
}
