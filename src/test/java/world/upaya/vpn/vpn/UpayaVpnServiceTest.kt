/*
 * Runs UpayaVpnService end to end under Robolectric, with TunShadow in place of the platform's TUN
 * interface and a BackendStub server shared by the whole class. Before each test, provision signs
 * up a fresh user through ApiClient, gets a node config and builds a VpnViewModel. Each test
 * starts the tunnel through the view model or a raw service intent, then waits with settle for a
 * stage. It then checks that the view model, the TunnelState file, notification 1, LibXrayBridge
 * and TunShadow.tun all agree.
 */
package world.upaya.vpn.vpn

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import api.ApiClient
import api.NodeConfig
import app.language.VpnViewModel
import host.AndroidHost
import host.TunShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendStub
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunShadow::class])
class UpayaVpnServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var vm: VpnViewModel
    private lateinit var config: NodeConfig

    /** Signs up at the back-end stand-in through the app's ApiClient and has a node provisioned. */
    @Before
    fun provision() {
        AndroidHost.install()
        AndroidHost.giveVpnConsent()
        // The first use of backend starts it, and its URL goes into the upaya.api property before
        // any ApiClient call.
        System.setProperty("upaya.api", backend.baseUrl())
        // The server outlives each test, so nanoTime keeps every test's sign-up email distinct.
        val email = "u${System.nanoTime()}@example.com"
        ApiClient.post("/auth/send-code", JSONObject().put("email", email).put("purpose", "register"))
        // codeFor reads back the code that the send-code call above issued for this email.
        val signUp = JSONObject().put("email", email).put("password", "secret1").put("code", backend.codeFor(email))
        val token = ApiClient.post("/auth/register", signUp).body.getString("token")
        val reply = ApiClient.request("POST", "/provision/reality", JSONObject().put("node", "tokyo-1"), token).body
        config = NodeConfig.fromJson(reply.getJSONObject("config"))
        vm = VpnViewModel(app)
    }

    /** What the app does once the config is verified and consent is given. */
    private fun connect(c: NodeConfig, name: String = "Tokyo 1") {
        // The node id and display name reappear as nodeId and nodeName in the TunnelStatus
        // asserted later.
        vm.pendingConnect = Triple(c, "tokyo-1", name)
        vm.startTunnel()
    }

    private fun settle(stage: Stage) = AndroidHost.await { vm.tunnel.value.stage == stage }

    /**
     * Id 1 is the foreground notification id asserted on the service below.
     */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)

    /**
     * Counts every state-change broadcast sent since the test began, not only the latest ones.
     */
    private fun stateBroadcasts() = shadowOf(app).broadcastIntents.count { it.action == UpayaVpnService.ACTION_STATE_CHANGED }

    @Test
    fun startConnectsAndTheNotificationsDisconnectEndsIt() {
        connect(config)
        settle(Stage.CONNECTED)
        // The worker updates the notification right after it publishes CONNECTED.
        AndroidHost.await { notification().extras.getString(Notification.EXTRA_TEXT) != "Connecting…" }
        val connected = TunnelState.INSTANCE.read(app)
        // since is copied from the read value because the connect time is not known in advance.
        assertEquals(TunnelStatus(Stage.CONNECTED, "Connected", "tokyo-1", "Tokyo 1", connected.since), connected)
        assertEquals(connected, vm.tunnel.value)
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.last().`package`)
        assertEquals("Connected · Tokyo 1", notification().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(1, shadowOf(AndroidHost.service(UpayaVpnService::class.java)).lastForegroundNotificationId)
        assertTrue(LibXrayBridge.isRunning())
        assertNotNull(TunShadow.tun)

        // single() throws unless the notification carries exactly one action.
        val disconnect = notification().actions.single()
        assertEquals("Disconnect", disconnect.title)
        // Firing the action's PendingIntent must leave IDLE with "Disconnected", stop the bridge
        // and destroy the service.
        disconnect.actionIntent.send()
        settle(Stage.IDLE)
        assertEquals(TunnelStatus(Stage.IDLE, "Disconnected"), vm.tunnel.value)
        assertEquals(vm.tunnel.value, TunnelState.INSTANCE.read(app))
        assertFalse(LibXrayBridge.isRunning())
        assertNull(AndroidHost.service(UpayaVpnService::class.java))
    }

    @Test
    fun aSecondStartWhileConnectingIsDroppedAndStopDisconnects() {
        connect(config)
        // This start arrives while the first is still connecting and must be dropped: the name
        // stays "Tokyo 1" and the test expects exactly two state broadcasts in all.
        connect(config, "Frankfurt 1")
        settle(Stage.CONNECTED)
        assertEquals("Tokyo 1", vm.tunnel.value.nodeName)
        assertEquals(2, stateBroadcasts())

        // Logging out must also tear the tunnel down.
        vm.logout()
        settle(Stage.IDLE)
        assertEquals("Disconnected", vm.tunnel.value.message)
        assertFalse(LibXrayBridge.isRunning())
    }

    @Test
    fun aStopBeforeTheTunOpensLeavesNoTunnel() {
        // The test counts this latch down only after the stop has settled, so the stop lands
        // before TunShadow lets the start go on.
        TunShadow.hold = CountDownLatch(1)
        connect(config)
        AndroidHost.sync()
        app.startService(Intent(app, UpayaVpnService::class.java).setAction(UpayaVpnService.ACTION_STOP))
        settle(Stage.IDLE)
        TunShadow.hold!!.countDown()
        // Waits until a TUN that opened late has an invalid descriptor, or the message has moved
        // off "Disconnected". If no TUN was opened, only a message change ends the wait. The
        // asserts below then need the state to still be IDLE.
        AndroidHost.await { TunShadow.tun?.fileDescriptor?.valid() == false || vm.tunnel.value.message != "Disconnected" }
        assertEquals(TunnelStatus(Stage.IDLE, "Disconnected"), vm.tunnel.value)
        assertFalse(LibXrayBridge.isRunning())
    }

    @Test
    fun revokeEndsIdle() {
        connect(config)
        settle(Stage.CONNECTED)
        // Called directly, as the system would call it when it revokes the VPN.
        AndroidHost.service(UpayaVpnService::class.java)!!.onRevoke()
        settle(Stage.IDLE)
        assertEquals("VPN was turned off by the system", vm.tunnel.value.message)
        assertFalse(LibXrayBridge.isRunning())
    }

    @Test
    fun aMissingChangedOrExpiredConfigEndsInErrorWithoutTun() {
        // The timestamp is in seconds and set one second in the past.
        val expired = config.copy(timestamp = System.currentTimeMillis() / 1000 - 1)
        // Three failure cases: no config at all, a port changed after signing, and an expired
        // config. Each one must end in ERROR with its own message, with no TUN and no running
        // bridge.
        for ((c, message) in listOf(
            null to "No connection settings received",
            config.copy(port = "9443") to "Signature check failed. This server is not from Veltora.",
            expired to "Please try again",
        )) {
            if (c != null) connect(c)
            else app.startService(Intent(app, UpayaVpnService::class.java).setAction(UpayaVpnService.ACTION_START))
            settle(Stage.ERROR)
            assertEquals(TunnelStatus(Stage.ERROR, message), vm.tunnel.value)
            assertNull(TunShadow.tun)
            assertFalse(LibXrayBridge.isRunning())
            // The service has to be gone before the next case starts, so each case gets a new
            // service.
            AndroidHost.await { AndroidHost.service(UpayaVpnService::class.java) == null }
        }
    }

    companion object {
        private val backend by lazy { BackendStub.start(0) }
    }
}
