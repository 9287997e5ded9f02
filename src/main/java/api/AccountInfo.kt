package api

/** The account as GET /me describes it; node is the chosen server's id, or null. */
data class AccountInfo(
    @JvmField val email: String,
    @JvmField val active: Boolean,
    @JvmField val planExpiresAt: Long,
    @JvmField val balanceUsd: Double,
    @JvmField val node: String?,
    @JvmField val nodes: List<NodeSummary>,
    @JvmField val dataCapped: Boolean,
    @JvmField val usedBytes: Long,
    @JvmField val capBytes: Long,
)
