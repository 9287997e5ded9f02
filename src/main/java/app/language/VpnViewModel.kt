/*
 * Keeps the app's session, account, tunnel, busy and error state in mutable flows, each paired
 * with a read-only view for observers. A receiver for the VPN service's state-change broadcast is
 * registered in init and unregistered in onCleared. Background work goes through launchInScope,
 * which raises busy and turns exceptions into error text. Connecting takes two steps:
 * NodeConfigFetcher stores a verified config in pendingConnect, and startTunnel consumes it once,
 * sends it to UpayaVpnService and marks the tunnel as connecting.
 */
package app.language

import androidx.core.content.ContextCompat
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import api.AccountInfo
import api.ApiClient
import api.ApiResponse
import api.NodeConfig
import api.NodeSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import world.upaya.vpn.vpn.Stage
import world.upaya.vpn.vpn.TunnelState
import world.upaya.vpn.vpn.TunnelStatus
import world.upaya.vpn.vpn.UpayaVpnService

/**
 * Holds the session, account, tunnel, busy and error state of the app and
 * exposes each of them as a read-only [StateFlow].
 */
internal class VpnViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts true whenever a token is already stored, which makes init load the account right
     * away.
     */
    val loggedIn: MutableStateFlow<Boolean> = MutableStateFlow(ApiClient.loadToken(app) != null)
    @JvmField
    val loggedInFlow: StateFlow<Boolean> = loggedIn.asStateFlow()

    @JvmField
    val account: MutableStateFlow<AccountInfo?> = MutableStateFlow(null)
    val accountFlow: StateFlow<AccountInfo?> = account.asStateFlow()

    @JvmField
    val tunnel: MutableStateFlow<TunnelStatus> = MutableStateFlow(TunnelState.INSTANCE.read(app))
    val tunnelFlow: StateFlow<TunnelStatus> = tunnel.asStateFlow()

    val busy: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busy.asStateFlow()

    val error: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorFlow: StateFlow<String?> = error.asStateFlow()

    /**
     * The same receiver instance must be passed to both registerReceiver and unregisterReceiver.
     */
    private val stateReceiver = TunnelStatusReceiver(this)

    init {
        // Listen for tunnel state broadcasts from the VPN service.
        val filter = IntentFilter("world.upaya.vpn.STATE_CHANGED")
        // On Android 13 and newer the receiver is registered through ContextCompat.registerReceiver; older releases use the
        // plain registerReceiver call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver.
            ContextCompat.registerReceiver(
                requireApp(),
                stateReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        } else {
            @Suppress("DEPRECATION")
            requireApp().registerReceiver(stateReceiver, filter)
        }
        // This runs through launchInScope, so loadAccount executes on IO with busy set.
        if (loggedIn.value) launchInScope { loadAccount() }
    }

    fun requireApp(): Application = getApplication<Application>()

    override fun onCleared() {
        // runCatching absorbs the IllegalArgumentException that unregisterReceiver throws for a
        // receiver that isn't registered.
        runCatching { requireApp().unregisterReceiver(stateReceiver) }
    }

    /**
     * Returns quietly without a token. A 200 with ok=true builds AccountInfo, and only a 401 ends
     * the session. Any other reply, including a 200 with ok=false, shows a generic error.
     */
    suspend fun loadAccount() {
        val token = ApiClient.loadToken(requireApp()) ?: return
        val resp = withContext(Dispatchers.IO, FetchProfileJob(token, null) as suspend CoroutineScope.() -> ApiResponse)
        if (resp.status == 200 && resp.body.optBoolean("ok")) {
            val j = resp.body
            val na = j.optJSONArray("nodes")
            // A blank name falls back to the id, so {id:"a", name:""} becomes NodeSummary("a",
            // "a"). With no nodes array the result is an empty list.
            val nodes = na?.let { arr ->
                (0 until arr.length()).map { i ->
                    val o = arr.getJSONObject(i)
                    NodeSummary(
                        id = o.optString("id"),
                        name = o.optString("name").ifBlank { o.optString("id") },
                    )
                }
            } ?: emptyList()
            // Missing keys read as defaults: false, 0, 0.0 or an empty string. A blank node
            // becomes null, so NodeConfigFetcher falls back to the saved node.
            account.value = AccountInfo(
                email = j.optString("email"),
                active = j.optBoolean("active"),
                planExpiresAt = j.optLong("planExpiresAt"),
                balanceUsd = j.optDouble("balanceUsd", 0.0),
                node = j.optString("node").takeIf { it.isNotBlank() },
                nodes = nodes,
                dataCapped = j.optBoolean("dataCapped"),
                usedBytes = j.optLong("usedBytes"),
                capBytes = j.optLong("capBytes"),
            )
        } else if (resp.status == 401) {
            // Removes only token and email, the same keys logout clears, so a saved node stays.
            ApiClient.sessionPrefs(requireApp()).edit().remove("token").remove("email").apply()
            loggedIn.value = false
            showError(LanguageManager.localize("登录已失效，请重新登录", "Session expired. Please sign in again."))
        } else {
            showError(ApiClient.errorMessage(resp, LanguageManager.localize("获取账户信息失败", "Couldn't load account")))
        }
    }

    /** Runs [block] on the IO dispatcher while [busy] is set, reporting failures through [error]. */
    fun launchInScope(block: suspend () -> Unit) {
        viewModelScope.launch {
            busy.value = true
            // The block runs on IO even if the caller is on the main thread. busy goes back to
            // false on every exit path.
            try { withContext(Dispatchers.IO) { block() } }
            catch (e: Exception) { showError(e.message ?: e.javaClass.simpleName) }
            finally { busy.value = false }
        }
    }

    fun logout() {
        // Sends STOP to the VPN service first, then clears the stored session and the in-memory
        // account.
        requireApp().startService(Intent(requireApp(), UpayaVpnService::class.java).setAction("world.upaya.vpn.STOP"))
        ApiClient.sessionPrefs(requireApp()).edit().remove("token").remove("email").apply()
        account.value = null
        loggedIn.value = false
    }

    /**
     * Holds the config, node id and node name set after verification. startTunnel reads it once
     * and then clears it.
     */
    internal var pendingConnect: Triple<NodeConfig, String, String>? = null

    /**
     * Only the latest message is kept, and each call replaces the previous one.
     */
    fun showError(msg: String) { error.value = msg }

    /**
     * Changes the shared language state at once and saves the enum name under "lang" in the
     * "upaya-lang" prefs.
     */
    @JvmName("setLanguage")
    internal fun setLanguage(lang: AppLanguage) {
        LanguageManager.languageState.value = lang
        requireApp().getSharedPreferences("upaya-lang", Context.MODE_PRIVATE).edit().putString("lang", lang.name).apply()
    }

    fun startTunnel() {
        // Does nothing without a pending config, so a second call can't start the same config
        // again.
        val pending = pendingConnect ?: return
        val (c, nodeId, nodeName) = pending
        // The slot is cleared before the service starts, so the config is used only once.
        pendingConnect = null
        // The whole config travels as one JSON string extra, with timestamp and signature stored
        // under "exp" and "sig".
        val intent = Intent(requireApp(), UpayaVpnService::class.java).setAction("world.upaya.vpn.START")
            .putExtra("config", JSONObject()
                .put("server", c.server).put("port", c.port).put("uuid", c.uuid)
                .put("sni", c.sni).put("publicKey", c.publicKey).put("shortId", c.shortId)
                .put("fingerprint", c.fingerprint).put("flow", c.flow)
                .put("exp", c.timestamp).put("sig", c.signature)
                .put("version", c.version).put("serverId", c.serverId).put("obfsProtocol", c.obfsProtocol).toString())
            .putExtra("nodeId", nodeId)
            .putExtra("nodeName", nodeName)
        // The tunnel is shown as connecting before the service is started, without waiting for a
        // broadcast.
        tunnel.value = TunnelStatus(Stage.CONNECTING, LanguageManager.localize("正在连接…", "Connecting…"), nodeId, nodeName)
        requireApp().startService(intent)
    }
}
