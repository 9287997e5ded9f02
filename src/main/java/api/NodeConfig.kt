/*
 * Carries one node's connection settings as read from a server JSON object, together with the
 * expiry and signature the server attached.
 */
package api

import org.json.JSONObject

/** A node's connection settings as the server signs them ("exp" and "sig" in the JSON). */
data class NodeConfig(
    val server: String,
    val port: String,
    val uuid: String,
    val sni: String,
    val publicKey: String,
    val shortId: String,
    val fingerprint: String,
    val flow: String,
    val version: String,
    val serverId: Long,
    val obfsProtocol: String,
    val timestamp: Long,
    val signature: String,
) {
    companion object {
        /**
         * Missing keys do not throw: optString falls back to an empty string and optLong to 0, so
         * an absent "exp" gives timestamp 0. The JSON keys "exp" and "sig" fill timestamp and
         * signature.
         */
        @JvmStatic
        fun fromJson(j: JSONObject) = NodeConfig(
            server = j.optString("server"), port = j.optString("port"), uuid = j.optString("uuid"),
            sni = j.optString("sni"), publicKey = j.optString("publicKey"), shortId = j.optString("shortId"),
            fingerprint = j.optString("fingerprint"), flow = j.optString("flow"), version = j.optString("version"),
            serverId = j.optLong("serverId"), obfsProtocol = j.optString("obfsProtocol"),
            timestamp = j.optLong("exp"), signature = j.optString("sig"),
        )
    }
}
