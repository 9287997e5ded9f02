package api

/** A server the account may choose. */
data class NodeSummary(@JvmField val id: String, @JvmField val name: String)
