/*
 * Checks how TunnelState keeps a TunnelStatus across a write and a read, and when a read reports
 * IDLE instead. Before each read, a test sets Robolectric's list of running processes through
 * tunnelProcess, so write, process change and read must happen in that order.
 */
package world.upaya.vpn.vpn

import android.app.ActivityManager
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TunnelStateTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val file = File(ctx.filesDir, "tunnel-state.json")

    private fun tunnelProcess(alive: Boolean) {
        // Only a process named exactly "world.upaya.vpn:tunnel" counts as the tunnel; an empty
        // list means the tunnel has died.
        val procs = if (alive) listOf(ActivityManager.RunningAppProcessInfo().apply { processName = "world.upaya.vpn:tunnel" }) else emptyList()
        shadowOf(ctx.getSystemService(ActivityManager::class.java)).setProcesses(procs)
    }

    @Test
    fun writtenStateReadsBackWhileTheTunnelProcessRuns() {
        tunnelProcess(true)
        val s = TunnelStatus(Stage.CONNECTED, "Connected", "n1", "Tokyo", 42L)
        TunnelState.INSTANCE.write(ctx, s)
        assertEquals(s, TunnelState.INSTANCE.read(ctx))
    }

    @Test
    fun staleStateWithoutTheTunnelProcessReadsIdleAndIsRewritten() {
        tunnelProcess(true)
        TunnelState.INSTANCE.write(ctx, TunnelStatus(Stage.CONNECTING, "Connecting", "n1", "Tokyo", 1L))
        // The second read, with the process back, still expects IDLE, so the first read must have
        // rewritten the stale state rather than just hiding it.
        tunnelProcess(false)
        assertEquals(TunnelStatus(Stage.IDLE), TunnelState.INSTANCE.read(ctx))
        tunnelProcess(true)
        assertEquals(Stage.IDLE, TunnelState.INSTANCE.read(ctx).stage)
    }

    @Test
    fun missingFileOrUnknownStageReadsIdle() {
        tunnelProcess(true)
        file.delete()
        assertEquals(TunnelStatus(Stage.IDLE), TunnelState.INSTANCE.read(ctx))
        // PAUSED is not a stage the test expects TunnelState to know, so an unknown stage name
        // must fall back to IDLE rather than fail.
        file.writeText("""{"stage":"PAUSED","message":"x"}""")
        assertEquals(TunnelStatus(Stage.IDLE), TunnelState.INSTANCE.read(ctx))
    }
}
