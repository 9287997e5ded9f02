/*
 * Immutable snapshot of the tunnel's stage, message, node and connection time.
 */
package world.upaya.vpn.vpn

data class TunnelStatus(
    val stage: Stage,
    val message: String = "",
    val nodeId: String = "",
    val nodeName: String = "",
    val since: Long = 0,
)
