package host

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CountDownLatch

/**
 * Android's share of a run: it delivers the intents the app passes to startService (the
 * notification's PendingIntents included) to their service, creating it once, lists the service's
 * process while the service lives and destroys a service that stopped itself.
 */
object AndroidHost {
    private val services = LinkedHashMap<String, ServiceController<Service>>()
    private var startId = 0

    /** A fresh host: the exit guard on, no services alive, no TUN handed out. */
    fun install() {
        ExitGuard.install()
        services.clear()
        TunShadow.tun = null
        TunShadow.hold = null
    }

    /** The live service of [cls], if any. */
    fun <T : Service> service(cls: Class<T>): T? = services[cls.name]?.get()?.let(cls::cast)

    /**
     * Delivers pending service intents, runs the main looper (broadcasts reach their receivers
     * while the sender's process is still listed), then destroys services that stopped themselves.
     */
    fun sync() {
        reap()
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className ?: continue
            val controller = services.getOrPut(name) {
                process(name, true)
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(javaClass.classLoader.loadClass(name) as Class<Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        shadowOf(Looper.getMainLooper()).idle()
        reap()
    }

    /** Syncs until [done] holds (the app's own threads run meanwhile); fails after five seconds. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            sync()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** The VPN consent, given before (Robolectric starts without it: prepare() asks for it). */
    fun giveVpnConsent() = ShadowVpnService.setPrepareResult(null)

    /**
     * The next screen [activity] opened for a result, or null; the permission requests before it
     * are answered first, as the permission dialog would, with the permissions granted.
     */
    fun nextAsked(activity: Activity): ShadowActivity.IntentForResult? {
        while (true) {
            val asked = shadowOf(activity).peekNextStartedActivityForResult() ?: return null
            if (asked.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return asked
            shadowOf(activity).nextStartedActivityForResult
            val names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
            val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer)
        }
    }

    /** The user answers the consent screen that [activity] opened. */
    fun answerVpnConsent(activity: Activity, grant: Boolean) {
        checkNotNull(nextAsked(activity)) { "no consent screen open" }
        val asked = shadowOf(activity).nextStartedActivityForResult
        if (grant) giveVpnConsent()
        shadowOf(activity).receiveResult(asked.intent, if (grant) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        sync()
    }

    private fun reap() {
        services.entries.removeAll { (name, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) { controller.destroy(); process(name, false) } }
        }
    }

    /** Lists or unlists the process the manifest gives the service [name]. */
    private fun process(name: String, alive: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val processName = app.packageManager.getServiceInfo(ComponentName(app, name), 0).processName
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val others = am.runningAppProcesses.orEmpty().filter { it.processName != processName }
        val own = ActivityManager.RunningAppProcessInfo().apply { this.processName = processName }
        shadowOf(am).setProcesses(if (alive) others + own else others)
    }
}

/**
 * The TUN device: Robolectric has no VpnService.Builder shadow (the String overloads need
 * Android's InetAddress.parseNumericAddress and establish() gets null). Use with
 * @Config(shadows = [TunShadow::class]). establish() answers null while VPN consent is missing.
 */
@Implements(VpnService.Builder::class)
class TunShadow {
    @RealObject private lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddress.getByName(address))

    @Implementation
    fun establish(): ParcelFileDescriptor? {
        hold?.await()
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) return null
        val device = File.createTempFile("tun", null).apply { deleteOnExit() }
        return ParcelFileDescriptor.open(device, ParcelFileDescriptor.MODE_READ_WRITE).also { tun = it }
    }

    companion object {
        /** The last TUN handed out since [AndroidHost.install], or null. */
        @Volatile @JvmStatic var tun: ParcelFileDescriptor? = null
        /** While set, establish() waits for it to open: a test holds a worker that is connecting. */
        @Volatile @JvmStatic var hold: CountDownLatch? = null
    }
}
