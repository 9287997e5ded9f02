/*
 * Fetches a connection config for the signed-in account on the IO dispatcher, checks the reply and
 * the parsed config with NodeConfigVerifier, then stores it in viewModel.pendingConnect and hands
 * off to RequestVpnPermissionJob on the main dispatcher. Each failure reports through
 * viewModel.showError and returns before pendingConnect is set.
 */
package app.language

import app.account.ui.FieldUpdateCallback
import api.ApiClient
import api.ApiResponse
import api.NodeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import world.upaya.vpn.vpn.NodeConfigVerifier

/**
 * Fetches the config for the account's node, verifies it and, once it is
 * valid, continues on the main thread.
 */
internal class NodeConfigFetcher(
    private val viewModel: VpnViewModel,
    private val nodeSource: FieldUpdateCallback,
) {
    suspend operator fun invoke() {
        // Without a saved token it returns quietly and shows no error.
        val token = ApiClient.loadToken(viewModel.requireApp()) ?: return
        // The loaded account's node is used first, then the node saved in session prefs; nodeId
        // can still be null.
        val nodeId = viewModel.account.value?.node
            ?: ApiClient.sessionPrefs(viewModel.requireApp()).getString("node", null)
        val resp = withContext(Dispatchers.IO, ProvisionRealityJob(token, nodeId, null) as suspend CoroutineScope.() -> ApiResponse)
        // A 200 status is not enough; the body must also carry ok=true.
        if (resp.status != 200 || !resp.body.optBoolean("ok")) {
            viewModel.showError(ApiClient.errorMessage(resp, LanguageManager.localize("获取节点失败", "Couldn't get server")))
            return
        }
        val config = NodeConfig.fromJson(resp.body.getJSONObject("config"))
        val r = NodeConfigVerifier.verify(viewModel.requireApp(), config)
        if (r is NodeConfigVerifier.Result.Fail) { viewModel.showError(r.message); return }
        // Stash the verified config for [VpnViewModel.startTunnel].
        val nodeObj = resp.body.optJSONObject("node")
        // A missing node object or field becomes an empty string, not null.
        viewModel.pendingConnect = Triple(config, nodeObj?.optString("id").orEmpty(), nodeObj?.optString("name").orEmpty())
        withContext(Dispatchers.Main, RequestVpnPermissionJob(null, viewModel, nodeSource) as suspend CoroutineScope.() -> Unit)
    }
}
