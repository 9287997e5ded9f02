/*
 * Runs the VPN tunnel. A start intent is checked and recorded on the main thread, then a worker
 * thread parses and verifies the node settings, opens the TUN interface, hands its descriptor to
 * the Xray core and reports progress. Every status change goes through publish, which stores it in
 * TunnelState and then broadcasts within this app. Stop requests, revocation and every failure end
 * in shutdown, which tears down Xray, DNS and the TUN in turn and then ends the whole process. The
 * starting flag and the tun field together keep a second start from running while one is in
 * progress or up.
 */
package world.upaya.vpn.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import api.NodeConfig
import app.language.LanguageManager
import libXray.DialerController
import libXray.LibXray
import org.json.JSONObject
import world.upaya.vpn.MainActivity
import world.upaya.vpn.R
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * 系统 VpnService。
 *
 * 工作方式（libXray 集成）：
 *  1. establish() 建立宿主 TUN → 拿到 tun fd；
 *  2. dialerController 对 Xray 的出站 socket 调用 protect()，把它们排除在 TUN 之外（防回环）；
 *  3. XrayConfig 生成配置后交给 LibXray 运行；
 *  4. 日志等级由 Intent 参数传入；DNS 通过 LibXray.setDNS 设置。
 */
class UpayaVpnService : VpnService() {

    /**
     * Xray calls this for each outbound socket. protect() keeps that descriptor's traffic out of
     * the TUN, and its result goes back to the core unchanged.
     */
    private val dialerController = DialerController { fd ->
        val ok = protect(fd.toInt())
        if (!ok) Log.w(TAG, "protect(fd=$fd) 失败")
        ok
    }
    /**
     * Non-null from a successful establish() until shutdown or onDestroy. onStartCommand treats
     * non-null as already running.
     */
    private var tun: ParcelFileDescriptor? = null
    /**
     * Volatile because it is set on the main thread and cleared in the worker thread's finally
     * block.
     */
    @Volatile private var starting = false
    /**
     * Kept across start commands, so a later start without a log-level extra reuses the previous
     * value.
     */
    private var logLevel: String = "warning"
    /**
     * Set by shutdown. A worker still connecting then closes what it opened and reports nothing,
     * so no CONNECTED follows the stop.
     */
    @Volatile private var stopped = false

    override fun onCreate() {
        super.onCreate()
        // 服务可能先于 Activity 启动，先载入语言设置。
        LanguageManager.loadLanguage(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_STOP -> shutdown(LanguageManager.localize("已断开", "Disconnected"))
            ACTION_START -> {
                // Duplicate starts are dropped. For example, a second START that arrives while the
                // worker is still connecting sees starting == true and returns without changing
                // anything.
                if (intent == null || starting || tun != null) return START_NOT_STICKY
                starting = true
                val config = intent.getStringExtra(EXTRA_CONFIG)
                val nodeId = intent.getStringExtra(EXTRA_NODE_ID) ?: ""
                val nodeName = intent.getStringExtra(EXTRA_NODE_NAME) ?: ""
                // 日志等级可由宿主应用经 Intent 传入，未传则沿用上次值。
                logLevel = intent.getStringExtra(EXTRA_LOG_LEVEL)
                    ?.takeIf { it in setOf("debug", "info", "warning", "error", "none") }
                    ?: logLevel

                // Enters the foreground with a notification before the slow connect work begins.
                startForeground(NOTIFICATION_ID, buildNotification(
                    LanguageManager.localize("正在连接…", "Connecting…")))
                publish(TunnelStatus(Stage.CONNECTING, LanguageManager.localize("正在连接…", "Connecting…"), nodeId, nodeName))

                // The blocking setup runs off the main thread. The starting flag stays true until
                // connect's finally block runs.
                thread { connect(config, nodeId, nodeName) }
            }
        }
        return START_NOT_STICKY
    }

    fun connect(config: String?, nodeId: String, nodeName: String) {
        try {
            // 没有配置就直接拒绝。
            if (config.isNullOrEmpty() || config.isBlank()) {
                fail(LanguageManager.localize("没有收到连接参数", "No connection settings received")); return
            }

            // 1. 解析连接参数。
            val node = NodeConfig.fromJson(JSONObject(config))

            // 1.5 校验节点配置。
            val v = NodeConfigVerifier.verify(this, node)
            // A verification failure stops here with the verifier's message, before any TUN
            // exists.
            if (v is NodeConfigVerifier.Result.Fail) { fail(v.message); return }

            // 2. 建立宿主 TUN。
            val builder = Builder()
                .setSession("Upaya")
                .setMtu(1500)
                .addAddress(TUN_ADDRESS, TUN_PREFIX)
                .addRoute("0.0.0.0", 0)
                .addDnsServer("1.1.1.1")

            // On API 29 and above, the VPN network is declared unmetered.
            if (Build.VERSION.SDK_INT >= 29) builder.setMetered(false)
            // Exclude our own app from the TUN. Best-effort: if the system
            // rejects it, just keep going.
            runCatching { builder.addDisallowedApplication(packageName) }

            // establish() returns null when the app is not prepared as the VPN owner.
            val fd = builder.establish() ?: run {
                fail(LanguageManager.localize("系统没有授予 VPN 权限", "VPN permission was not granted"))
                return
            }
            // Stored before Xray starts, so that if a later step fails, shutdown closes this
            // descriptor.
            tun = fd
            // The raw descriptor goes into the Xray config, but tun still owns it and is what
            // closes it.
            val tunFd = fd.fd
            Log.i(TAG, "VpnService fd=$tunFd")

            // 3. 配 Xray 出口控制器 protect 出站 socket，防止回环进 TUN。
            LibXray.registerDialerController(dialerController)
            // 4. 设置 libXray 的 DNS（失败不影响后续步骤）。
            runCatching { LibXray.setDNS(dialerController, "1.1.1.1:53") }

            // 5. 生成 Xray 配置（含 tun fd 与日志等级）。
            val xrayJson = XrayConfig.build(node, tunFd, logLevel)

            // 6. 启动 Xray 核心，返回错误则立刻停止整条链
            val r = LibXrayBridge.runXray(xrayJson)
            // The core's own error text is shown if it is non-blank; otherwise a generic localized
            // message is shown.
            if (!r.success) {
                fail(r.error.ifBlank { LanguageManager.localize("Xray 启动失败", "Failed to start the tunnel") })
                return
            }

            // Only CONNECTED carries a since timestamp; every other status leaves it at 0.
            val connected = TunnelStatus(
                Stage.CONNECTED,
                LanguageManager.localize("已连接", "Connected"),
                nodeId, nodeName, System.currentTimeMillis(),
            )
            synchronized(this) {
                if (stopped) { runCatching { LibXrayBridge.stopXray() }; runCatching { fd.close() }; return }
                publish(connected)
            }
            // Falls back to nodeId when nodeName is blank, e.g. "Connected · n1".
            updateNotification(
                LanguageManager.localize("已连接", "Connected") +
                    " · " + (if (nodeName.isBlank()) nodeId else nodeName)
            )
            Log.i(TAG, "隧道已建立 (Xray ${LibXrayBridge.version()})")

        } catch (t: Throwable) {
            // Any exception, including a JSON parse error, becomes an ERROR status followed by
            // teardown.
            fail(LanguageManager.localize("连接出错：", "Connection error: ") + t.message)
        } finally {
            // Cleared on every path, so a new START is accepted once tun is also null.
            starting = false
        }
    }

    override fun onRevoke() {
        // Called when the system takes the VPN away. It ends in the normal IDLE teardown.
        shutdown(LanguageManager.localize("VPN 已被系统收回", "VPN was turned off by the system"))
    }

    override fun onDestroy() {
        // Closes the descriptor if shutdown has not already done so.
        runCatching { tun?.close() }
        tun = null
        super.onDestroy()
    }

    /**
     * When terminalState is false, IDLE is not published. This lets an already published ERROR
     * remain the last status.
     */
    @Synchronized
    private fun shutdown(reason: String, terminalState: Boolean = true) {
        stopped = true
        // 逐步清理，单步失败不影响后续步骤。
        runCatching { LibXrayBridge.stopXray() }
        runCatching { LibXray.resetDNS() }
        runCatching { tun?.close() }
        tun = null
        if (terminalState) publish(TunnelStatus(Stage.IDLE, reason))
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
        stopSelf()
        // 稍候片刻后结束整个进程。
        thread {
            // The short delay lets the broadcast and stopSelf go out before the process exits.
            Thread.sleep(300)
            exitProcess(0)
        }
    }

    /**
     * ERROR is published first, then shutdown runs without publishing IDLE, so observers see the
     * error as the final state.
     */
    private fun fail(reason: String) {
        Log.e(TAG, reason)
        publish(TunnelStatus(Stage.ERROR, reason))
        shutdown(reason, terminalState = false)
    }

    private fun publish(status: TunnelStatus) {
        TunnelState.INSTANCE.write(this, status)
        // setPackage limits the broadcast to receivers in this app.
        sendBroadcast(Intent(ACTION_STATE_CHANGED).setPackage(packageName))
    }

    /**
     * Runs on every notification build. Creating a channel whose id already exists does not add a
     * second one.
     */
    private fun channel(): NotificationManager {
        val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                LanguageManager.localize("隧道状态", "Tunnel status"),
                NotificationManager.IMPORTANCE_LOW,
            )
            channel.setShowBadge(false)
            m.createNotificationChannel(channel)
        }
        return m
    }

    private fun buildNotification(text: String): Notification {
        val mgr = channel()
        // Request codes 0 and 1 keep the open and stop PendingIntents distinct.
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // The Disconnect action sends ACTION_STOP back to this service, which reaches shutdown
        // through onStartCommand.
        val stop = PendingIntent.getService(
            this, 1,
            Intent(this, UpayaVpnService::class.java).setAction(ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Before API 26 there are no channels, so the deprecated constructor is used.
        @Suppress("DEPRECATION")
        val b = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL_ID) else Notification.Builder(this)
        val stopText = LanguageManager.localize("断开", "Disconnect")
        return b
            .setContentTitle("Upaya")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setContentIntent(open)
            .addAction(Notification.Action.Builder(null, stopText, stop).build())
            .build()
    }

    private fun updateNotification(text: String) {
        // Reusing NOTIFICATION_ID replaces the foreground notification in place. Failures are
        // ignored.
        runCatching { channel().notify(NOTIFICATION_ID, buildNotification(text)) }
    }

    companion object {
        /**
         * These action and extra names are shared with whoever starts the service and with
         * receivers of its state.
         */
        const val ACTION_START = "world.upaya.vpn.START"
        const val ACTION_STOP = "world.upaya.vpn.STOP"
        const val ACTION_STATE_CHANGED = "world.upaya.vpn.STATE_CHANGED"
        const val EXTRA_CONFIG = "config"
        const val EXTRA_NODE_ID = "nodeId"
        const val EXTRA_NODE_NAME = "nodeName"
        const val EXTRA_LOG_LEVEL = "logLevel"

        private const val CHANNEL_ID = "upaya-tunnel"
        private const val NOTIFICATION_ID = 1
        private const val TUN_ADDRESS = "172.19.0.1"
        private const val TUN_PREFIX = 30
        private const val TAG = "UpayaVpn"
    }
}
