// Stand-in for the native tunnel core's binding (see README, "Stand-ins"): it answers the calls and moves no packets.
package libXray

import org.json.JSONObject

/** Called by the core for each outbound socket it opens; true when the socket was protected. */
fun interface DialerController {
    fun protectFd(fd: Long): Boolean
}

object LibXray {
    @Volatile private var running = false

    /** Answers a JSON request {apiVersion, method, payload} with {success, data, error}. */
    fun invoke(request: String): String {
        val req = JSONObject(request)
        val payload = req.optJSONObject("payload")
        val reply = JSONObject().put("success", true)
        when (req.optString("method")) {
            "runXray" -> check(payload)?.let { reply.put("success", false).put("error", it) } ?: run { running = true }
            "testXray" -> check(payload)?.let { reply.put("success", false).put("error", it) }
            "stopXray" -> running = false
            "getXrayState" -> reply.put("data", JSONObject().put("running", running))
            "xrayVersion" -> reply.put("data", JSONObject().put("version", "stand-in"))
            else -> reply.put("success", false).put("error", "unknown method " + req.optString("method"))
        }
        return reply.toString()
    }

    /** Returns why the payload's xrayJson can't run, or null when it has inbounds and outbounds. */
    private fun check(payload: JSONObject?): String? {
        val config = try { JSONObject(payload?.optString("xrayJson") ?: "") } catch (e: Exception) { return "invalid config: " + e.message }
        if ((config.optJSONArray("inbounds")?.length() ?: 0) == 0) return "config has no inbounds"
        if ((config.optJSONArray("outbounds")?.length() ?: 0) == 0) return "config has no outbounds"
        return null
    }

    // The stand-in opens no sockets and resolves no names: nothing to protect, no DNS to set.
    fun registerDialerController(controller: DialerController) {}

    fun setDNS(controller: DialerController, server: String) {}

    fun resetDNS() {}
}
