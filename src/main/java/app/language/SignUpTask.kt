/*
 * Registers an account and, on success, saves the returned token and email as the session, sets
 * loggedIn and loads the account. A non-200 status or ok=false is shown as an error instead.
 */
package app.language

import api.ApiClient
import org.json.JSONObject

internal class SignUpTask(private val email: String, private val password: String, private val code: String, private val viewModel: VpnViewModel) {
    suspend operator fun invoke() {
        val e = email.trim()
        // Email and code are trimmed, but the password is sent exactly as typed.
        val body = JSONObject().put("email", e).put("password", password).put("code", code.trim())
        val r = ApiClient.post("/auth/register", body)
        if (r.status != 200 || !r.body.optBoolean("ok")) {
            viewModel.showError(ApiClient.errorMessage(r, LanguageManager.localize("注册失败", "Sign up failed")))
            return
        }
        ApiClient.saveSession(viewModel.requireApp(), r.body.optString("token"), r.body.optString("email"))
        viewModel.loggedIn.value = true
        viewModel.loadAccount()
    }
}
