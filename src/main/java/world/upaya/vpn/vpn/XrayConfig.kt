package world.upaya.vpn.vpn

import api.NodeConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the tunnel core's JSON config from the node's fields alone: a TUN inbound on the given
 * descriptor, a VLESS outbound over Reality to the node and a direct outbound.
 */
object XrayConfig {
    fun build(node: NodeConfig, tunFd: Int, logLevel: String): String = JSONObject()
        .put("log", JSONObject().put("loglevel", logLevel))
        .put("dns", JSONObject().put("servers", JSONArray().put("1.1.1.1")))
        .put("inbounds", JSONArray().put(JSONObject()
            .put("tag", "tun").put("protocol", "tun")
            .put("settings", JSONObject().put("fd", tunFd).put("mtu", 1500))))
        .put("outbounds", JSONArray()
            .put(JSONObject()
                .put("tag", "proxy").put("protocol", "vless")
                .put("settings", JSONObject().put("vnext", JSONArray().put(JSONObject()
                    .put("address", node.server).put("port", node.port.toInt())
                    .put("users", JSONArray().put(JSONObject()
                        .put("id", node.uuid).put("encryption", "none").put("flow", node.flow))))))
                .put("streamSettings", JSONObject()
                    .put("network", "tcp").put("security", "reality")
                    .put("realitySettings", JSONObject()
                        .put("serverName", node.sni).put("fingerprint", node.fingerprint)
                        .put("publicKey", node.publicKey).put("shortId", node.shortId))))
            .put(JSONObject().put("tag", "direct").put("protocol", "freedom")))
        .toString()
}
