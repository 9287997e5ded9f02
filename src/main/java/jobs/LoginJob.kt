/*
 * Signs in by posting the email and password to /auth/login; a 200 reply with ok true stores the
 * returned token and email and loads the account, and any other reply shows the server's error or
 * a localized fallback.
 */
package jobs

import api.ApiClient
import app.language.LanguageManager
import app.language.VpnViewModel
import org.json.JSONObject

internal class LoginJob(private val email: String, private val password: String, private val viewModel: VpnViewModel) {
    suspend operator fun invoke() {
        // The email is trimmed; the password is sent exactly as typed.
        val r = ApiClient.post("/auth/login", JSONObject().put("email", email.trim()).put("password", password))
        // A 200 whose body lacks ok, or whose body is not JSON and so parses to an empty object,
        // also counts as a failure.
        if (r.status != 200 || !r.body.optBoolean("ok")) {
            viewModel.showError(ApiClient.errorMessage(r, LanguageManager.localize("登录失败", "Sign in failed")))
            return
        }
        ApiClient.saveSession(viewModel.requireApp(), r.body.optString("token"), r.body.optString("email"))
        viewModel.loggedIn.value = true
        viewModel.loadAccount()
    }
}
