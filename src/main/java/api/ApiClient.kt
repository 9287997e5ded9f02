package api

import android.content.Context
import android.content.SharedPreferences
import app.language.AppLanguage
import app.language.LanguageManager
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The app's server: JSON requests, the stored session and the messages shown for failures. */
object ApiClient {
    /** The JVM system property "upaya.api" overrides the app's own server. */
    private val baseUrl: String get() = System.getProperty("upaya.api") ?: "https://app.example/api"

    /** Holds "token", "email" and the chosen "node". */
    @JvmStatic
    fun sessionPrefs(ctx: Context): SharedPreferences = ctx.getSharedPreferences("upaya-session", Context.MODE_PRIVATE)

    @JvmStatic
    fun loadToken(ctx: Context): String? = sessionPrefs(ctx).getString("token", null)

    @JvmStatic
    fun saveSession(ctx: Context, token: String, email: String) {
        sessionPrefs(ctx).edit().putString("token", token).putString("email", email).apply()
    }

    @JvmStatic
    fun post(path: String, body: JSONObject): ApiResponse = request("POST", path, body, null)

    @JvmStatic
    fun request(method: String, path: String, body: JSONObject?, token: String?): ApiResponse {
        val conn = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = conn.responseCode
            val text = (if (status < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }
            return ApiResponse(status, runCatching { JSONObject(text.orEmpty()) }.getOrElse { JSONObject() })
        } finally {
            conn.disconnect()
        }
    }

    /**
     * The server's "error" text, in English when the language is English. A blank one, or one that
     * speaks of payment, gives [fallback] instead.
     */
    @JvmStatic
    fun errorMessage(r: ApiResponse, fallback: String): String {
        val e = r.body.optString("error")
        if (e.isBlank() || LanguageManager.paymentKeywords.any { e.contains(it as String) } ||
            LanguageManager.paymentPattern.containsMatchIn(e)) return fallback
        if (LanguageManager.languageState.value != AppLanguage.EN) return e
        return (LanguageManager.errorMessages as Map<*, *>)[e] as String? ?: e
    }
}
