/*
 * Starts the view model's account jobs the way the screens do, through form actions, submit
 * actions, refresh tasks and VPN actions. It then checks the view model's state, the stored
 * session prefs and the account records kept by the BackendStub server. Each test points the
 * upaya.api property at that server, resets the language to English and builds a fresh
 * VpnViewModel. Jobs that run on an IO thread are awaited by settle(), which idles the main looper
 * until vm.busy drops. The tests that assert right after a VpnActions call expect its effect at
 * once. One server serves every test, so each test signs up with its own email.
 */
package app.language

import android.os.Looper
import api.ApiClient
import api.NodeConfig
import api.NodeSummary
import app.account.ui.AccountActions
import app.account.ui.AuthMode
import app.account.ui.FormSubmitAction
import app.account.ui.SubmitAction
import app.account.ui.VpnActions
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import runtime.ComposerUtils
import runtime.EmptyMarker
import runtime.MutableState
import server.BackendStub
import world.upaya.vpn.vpn.NodeConfigVerifier
import world.upaya.vpn.vpn.Stage
import world.upaya.vpn.vpn.TunnelStatus

/** Sign-in service jobs as the screens start them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest {
    companion object {
        /**
         * Started lazily on first access and shared by all tests of the class.
         */
        val server: BackendStub by lazy { BackendStub.start(0) }
        var n = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var vm: VpnViewModel
    /**
     * The companion counter plus nanoTime keep each test's address distinct on the shared server,
     * so no test meets an account or a code limit left by another.
     */
    private val email = "user${++n}.${System.nanoTime()}@mail.example"

    @Before
    fun setUp() {
        // Reset before every test because the payment test points the property at its own server.
        System.setProperty("upaya.api", server.baseUrl())
        LanguageManager.languageState.value = AppLanguage.EN
        // LanguageManager's state is global and some tests switch it to ZH, so it is set back
        // before the view model is built.
        vm = VpnViewModel(app)
    }

    /**
     * Wraps any value as MutableState<Any?>, the type the action classes take for their fields.
     */
    private fun <T> state(v: T): MutableState<Any?> = ComposerUtils.mutableStateOf<Any?>(v, EmptyMarker.neverEqualPolicy)

    /** Runs the main looper until the launched job has finished on its IO thread. */
    private fun settle() {
        // Polls every 10 ms for at most 10 seconds; the do-while always makes at least one pass,
        // and the last idle delivers work posted as the job finished.
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (vm.busy.value && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sendCode(mode: AuthMode) {
        // The action built with 1 is the one these tests use to ask for a mailed code in the given
        // mode.
        FormSubmitAction(vm, state(email), state(mode), 1).invoke()
        settle()
    }

    private fun submit(mode: AuthMode, password: String, code: String = "") {
        SubmitAction(vm, state(mode), state(email), state(password), state(code)).invoke()
        settle()
    }

    private fun signUp(password: String = "secret1") {
        sendCode(AuthMode.REGISTER)
        // The code is read from the server's records, so sendCode must run first for that email.
        submit(AuthMode.REGISTER, password, server.codeFor(email))
    }

    @Test
    fun signUpWithTheMailedCodeSignsInAndLoadsTheAccount() {
        signUp()
        assertTrue(vm.loggedIn.value)
        assertEquals(email, ApiClient.sessionPrefs(app).getString("email", null))
        assertEquals(email, vm.account.value!!.email)
    }

    @Test
    fun codeAskedTwiceWithinAMinuteIsRefused() {
        sendCode(AuthMode.REGISTER)
        // Success notices come back through vm.error too, so this field carries both kinds of
        // message.
        assertEquals("Code sent. Check your email.", vm.error.value)
        sendCode(AuthMode.REGISTER)
        // A second request for the same email right away is refused by the server, and the refusal
        // shows as the wait message.
        assertEquals("Please wait 60 seconds before requesting another code", vm.error.value)
    }

    @Test
    fun signInAndAWrongPasswordsMessageInBothLanguages() {
        signUp()
        vm.logout()
        submit(AuthMode.LOGIN, "wrong-pw")
        assertFalse(vm.loggedIn.value)
        assertEquals("Incorrect email or password", vm.error.value)
        // Only the language state changes between the two attempts, so the message is chosen at
        // the time it is shown, with the same view model.
        LanguageManager.languageState.value = AppLanguage.ZH
        submit(AuthMode.LOGIN, "wrong-pw")
        assertEquals("邮箱或密码错误", vm.error.value)
        // After two failed attempts the right password still signs in.
        submit(AuthMode.LOGIN, "secret1")
        assertTrue(vm.loggedIn.value)
        assertEquals(email, vm.account.value!!.email)
    }

    @Test
    fun resetThenSignInWithTheNewPassword() {
        signUp()
        vm.logout()
        sendCode(AuthMode.RESET)
        submit(AuthMode.RESET, "newpass1", server.codeFor(email))
        // A successful reset leaves the user signed out with a notice, so the new password is
        // tried by a separate sign-in.
        assertEquals("Password reset. Please sign in.", vm.error.value)
        submit(AuthMode.LOGIN, "newpass1")
        assertTrue(vm.loggedIn.value)
    }

    @Test
    fun changePasswordClearsTheFieldsAndTakesTheNewOne() {
        signUp()
        val old = state("secret1")
        val new = state("better-pw")
        val open = state(true)
        // After a successful change, the action clears both password fields and sets the open flag
        // to false.
        AccountActions(vm, old, new, open, 1).invoke()
        settle()
        assertEquals("Password changed", vm.error.value)
        assertEquals("better-pw", server.account(email).password)
        assertEquals(listOf("", "", false), listOf(old.value, new.value, open.value))
    }

    @Test
    fun deleteAccountSignsOutAndTheAccountIsGone() {
        signUp()
        val password = state("wrong-pw")
        val confirm = state(true)
        var closed = false
        // The overload with a callback runs the delete; the same action object is invoked twice,
        // and the second run uses the corrected password, so the action reads its state at invoke
        // time.
        val action = AccountActions(vm, password, { closed = true }, confirm)
        action.invoke()
        settle()
        assertEquals("Incorrect password", vm.error.value)
        password.value = "secret1"
        action.invoke()
        settle()
        // Once the delete succeeds, the account is gone on the server, the user is signed out, the
        // callback has run and the field and confirm flag are reset.
        assertNull(server.account(email))
        assertFalse(vm.loggedIn.value)
        assertTrue(closed)
        assertEquals(listOf("", false), listOf(password.value, confirm.value))
    }

    @Test
    fun signOutClearsTheSessionAndStopsTheTunnel() {
        signUp()
        var closed = false
        // With 1 and a callback, the action signs out synchronously: no settle is needed before
        // the token, account and login flag are checked.
        VpnActions(vm, 1, { closed = true }).invoke()
        assertNull(ApiClient.loadToken(app))
        assertNull(vm.account.value)
        assertFalse(vm.loggedIn.value)
        assertTrue(closed)
        // Robolectric only records the started intent here; the STOP action is addressed to
        // UpayaVpnService by class name.
        val started = shadowOf(app).nextStartedService
        assertEquals("world.upaya.vpn.STOP", started.action)
        assertEquals("world.upaya.vpn.vpn.UpayaVpnService", started.component!!.className)
    }

    @Test
    fun accountLoadReadsTheFieldsAndA401SignsOut() {
        signUp()
        // The server-side fields are changed first so the refresh has to read every one of them
        // from the response.
        server.account(email).apply { active = true; planExpiresAt = 1_900_000_000_000; usedBytes = 5; capBytes = 10; dataCapped = true }
        // The task is cast to a suspend function type to pass it to launchInScope.
        vm.launchInScope(AccountRefreshTask(vm, null) as suspend () -> Unit)
        settle()
        val a = vm.account.value!!
        assertEquals(listOf(true, 1_900_000_000_000, true, 5L, 10L), listOf(a.active, a.planExpiresAt, a.dataCapped, a.usedBytes, a.capBytes))
        assertEquals(NodeSummary("tokyo-1", "Tokyo 1"), a.nodes[0])
        // A token the server does not know makes the next refresh fail with 401, which signs out,
        // removes the token and sets the expiry message.
        ApiClient.saveSession(app, "stale-token", email)
        vm.launchInScope(AccountRefreshTask(vm, null) as suspend () -> Unit)
        settle()
        assertFalse(vm.loggedIn.value)
        assertNull(ApiClient.loadToken(app))
        assertEquals("Session expired. Please sign in again.", vm.error.value)
    }

    @Test
    fun choosingAServerIsStoredAndAskedToReconnectWhileConnected() {
        signUp()
        VpnActions(vm, 3, NodeSummary("frankfurt-1", "Frankfurt 1")).invoke()
        assertEquals("frankfurt-1", ApiClient.sessionPrefs(app).getString("node", null))
        assertEquals("frankfurt-1", vm.account.value!!.node)
        assertEquals(email, vm.account.value!!.email)
        // Cleared so the next check sees only the message caused by the second choice.
        vm.error.value = null
        // A connected status is set by hand; choosing a server then still stores the node but also
        // sets the reconnect notice.
        vm.tunnel.value = TunnelStatus(Stage.CONNECTED, "Connected", "tokyo-1", "Tokyo 1", 1L)
        VpnActions(vm, 3, NodeSummary("tokyo-1", "Tokyo 1")).invoke()
        assertEquals("tokyo-1", vm.account.value!!.node)
        assertEquals("Reconnect to switch servers", vm.error.value)
    }

    @Test
    fun startTunnelHandsTheServiceAConfigItsVerifierAccepts() {
        signUp()
        val provisioned = ApiClient.request("POST", "/provision/reality", JSONObject(), ApiClient.loadToken(app))
        // A config provisioned with the saved token is placed in pendingConnect, the value
        // startTunnel reads, together with a node id and name.
        vm.pendingConnect = Triple(NodeConfig.fromJson(provisioned.body.getJSONObject("config")), "tokyo-1", "Tokyo 1")
        vm.startTunnel()
        val sent = shadowOf(app).nextStartedService
        assertEquals("world.upaya.vpn.START", sent.action)
        // The START intent carries the config as a JSON string; after a round trip through
        // NodeConfig.fromJson it must still pass NodeConfigVerifier.
        val config = NodeConfig.fromJson(JSONObject(sent.getStringExtra("config")!!))
        assertEquals(NodeConfigVerifier.Result.Ok, NodeConfigVerifier.verify(app, config))
        // The stage becomes CONNECTING as soon as the intent is sent, before any service runs.
        assertEquals(Stage.CONNECTING, vm.tunnel.value.stage)
    }

    @Test
    fun languageChoiceIsKeptAndReloaded() {
        // With 0 and a language, the action stores the choice under lang in the upaya-lang prefs.
        VpnActions(vm, 0, AppLanguage.ZH).invoke()
        assertEquals("ZH", app.getSharedPreferences("upaya-lang", 0).getString("lang", null))
        LanguageManager.languageState.value = AppLanguage.EN
        // The state is set back to EN first, so ZH can only come from the stored value.
        LanguageManager.loadLanguage(app)
        assertEquals(AppLanguage.ZH, LanguageManager.languageState.value)
    }

    @Test
    fun aPaymentWordedServerErrorShowsTheFallback() {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets a 402 carrying a server message, one text for login and another for
        // everything else.
        http.createContext("/") { ex ->
            val said = if (ex.requestURI.path == "/auth/login") "Please renew your subscription" else "余额不足，请先充值"
            val out = """{"ok":false,"error":"$said"}""".toByteArray()
            ex.sendResponseHeaders(402, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        http.start()
        try {
            System.setProperty("upaya.api", "http://127.0.0.1:${http.address.port}")
            submit(AuthMode.LOGIN, "secret1")
            // The server's own wording is not shown; the app's fallback text for the action and
            // the current language appears instead, in both languages.
            assertEquals("Sign in failed", vm.error.value)
            LanguageManager.languageState.value = AppLanguage.ZH
            sendCode(AuthMode.REGISTER)
            assertEquals("发送失败", vm.error.value)
        } finally {
            // Stopped in finally so the server ends even when an assertion fails; the next setUp
            // points the property back at the shared server.
            http.stop(0)
        }
    }
}
