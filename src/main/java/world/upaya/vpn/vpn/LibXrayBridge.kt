/*
 * Puts every libXray call into one JSON envelope and turns each outcome into a Reply. Each public
 * method names a core method and may add a payload. invoke then calls LibXray.invoke
 * synchronously. A thrown error or an unparseable answer becomes a failed Reply with a localized
 * message, so callers never get an exception from the core. The object keeps no state between
 * calls.
 */
package world.upaya.vpn.vpn

import app.language.LanguageManager

import libXray.LibXray

import org.json.JSONObject

/**
 * libXray 的薄薄 Kotlin 封装：以 JSON 请求（apiVersion / method / payload）调用
 * LibXray.invoke（getXrayState / runXray / stopXray / testXray / xrayVersion）。
 *
 * 每个调用返回 [Reply]。
 */
object LibXrayBridge {

    /**
     * error is an empty string and data is null when the core's answer lacks those fields. success
     * is false when the answer has no success field.
     */
    data class Reply(val success: Boolean, val data: Any?, val error: String)

    private const val API_VERSION = 3

    private fun invoke(method: String, payload: JSONObject? = null): Reply {
        val req = JSONObject()
            .put("apiVersion", API_VERSION)
            .put("method", method)
        // The payload key is left out when payload is null, so stopXray sends only apiVersion and
        // method.
        payload?.let { req.put("payload", it) }

        val raw = try {
            LibXray.invoke(req.toString())
        } catch (t: Throwable) {
            return Reply(false, null, LanguageManager.localize("隧道核心调用失败：", "Tunnel core error: ") + t.message)
        }
        // Any text that is not a JSON object, including an empty string, ends up here as a failed
        // Reply.
        val json = runCatching { JSONObject(raw) }.getOrNull()
            ?: return Reply(false, null, LanguageManager.localize("libXray 返回了无法解析的内容", "Unreadable response from tunnel core"))

        return Reply(
            success = json.optBoolean("success"),
            data = json.opt("data"),
            error = json.optString("error"),
        )
    }

    fun runXray(xrayJson: String): Reply =
        invoke("runXray", JSONObject().put("xrayJson", xrayJson))

    fun stopXray(): Reply = invoke("stopXray")

    fun test(xrayJson: String): Reply =
        invoke("testXray", JSONObject().put("xrayJson", xrayJson))

    fun version(): String {
        // Reads the version without checking success. A reply whose data is not a JSON object
        // yields an empty string.
        val data = invoke("xrayVersion").data as? JSONObject
        return data?.optString("version") ?: ""
    }

    /**
     * 通过 `getXrayState` 查询 Xray 是否在运行（读取返回数据中的 `running`）。
     */
    fun isRunning(): Boolean {
        val reply = invoke("getXrayState")
        // A failed query also reports false, so callers cannot tell "not running" apart from
        // "query failed".
        if (!reply.success) return false
        val d = reply.data as? JSONObject ?: return false
        return d.optBoolean("running")
    }
}
