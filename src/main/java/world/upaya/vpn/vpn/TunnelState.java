/*
 * Persists a TunnelStatus as one JSON object in tunnel-state.json under the app's files directory
 * and reads it back; the file is the only state, shared through the single INSTANCE. read falls
 * back to an empty IDLE status on any failure. It also resets a stored non-idle status to IDLE,
 * rewriting the file, when no process named package plus ":tunnel" is running. write goes through
 * a temporary file that is renamed over the target.
 */
package world.upaya.vpn.vpn;

import kotlin.Result.Failure;
import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import android.app.ActivityManager;
import android.content.Context;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class TunnelState {
    public static final TunnelState INSTANCE = new TunnelState();
    public static final int $stable = 0;
    private static final String FILE = "tunnel-state.json";
    private static final String TUNNEL_PROCESS_SUFFIX = ":tunnel";

    private TunnelState() {
    }

    public final TunnelStatus read(Context ctx) {
        Object it;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            // A missing file makes FileInputStream throw, which lands in the catch below and
            // yields the default idle status.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(ctx.getFilesDir(), FILE)), Charsets.UTF_8);
            String line;
            try {
                line = kotlin.io.TextStreamsKt.readText(reader);
            } catch (Throwable th) {
                // closeFinally closes the reader and attaches any close failure to th as
                // suppressed, then th is rethrown.
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            JSONObject j = new JSONObject(line);
            // A missing stage key defaults to IDLE, but an unknown name makes valueOf throw, so
            // the whole read falls back to idle. Missing text keys give empty strings and a
            // missing since gives 0.
            Stage valueOf = Stage.valueOf(j.optString("stage", "IDLE"));
            String optString = j.optString("message");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            String optString2 = j.optString("nodeId");
            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
            String optString3 = j.optString("nodeName");
            Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
            it = new TunnelStatus(valueOf, optString, optString2, optString3, j.optLong("since"));
        } catch (Throwable th) {
            it = ResultKt.createFailure(th);
        }
        if (it instanceof Failure) {
            it = new TunnelStatus(Stage.IDLE, "", "", "", 0L);
        }
        TunnelStatus s = (TunnelStatus) it;
        // A non-idle state without a running tunnel process is stale
        if (s.getStage() != Stage.IDLE && !tunnelProcessAlive(ctx)) {
            TunnelStatus reset = new TunnelStatus(Stage.IDLE, "", "", "", 0L);
            try {
                write(ctx, reset);
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
            }
            return reset;
        }
        return s;
    }

    /**
     * Looks for a running process whose name exactly equals the package name plus ":tunnel". A
     * missing ActivityManager, an exception or a null list all count as not alive.
     */
    public final boolean tunnelProcessAlive(Context ctx) {
        Object systemService = ctx.getSystemService("activity");
        ActivityManager am = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (am == null) {
            return false;
        }
        Object procs;
        try {
            procs = am.getRunningAppProcesses();
        } catch (Throwable th) {
            procs = ResultKt.createFailure(th);
        }
        List it = (List) (procs instanceof Failure ? null : procs);
        if (it == null) {
            return false;
        }
        String suffix = ctx.getPackageName() + TUNNEL_PROCESS_SUFFIX;
        List list = it;
        boolean found = false;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo p = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (Intrinsics.areEqual(p.processName, suffix)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public final void write(Context ctx, TunnelStatus s) {
        try {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(s, "s");
            JSONObject put = new JSONObject().put("stage", s.getStage().name()).put("message", s.getMessage()).put("nodeId", s.getNodeId()).put("nodeName", s.getNodeName()).put("since", s.getSince());
            File dst = new File(ctx.getFilesDir(), FILE);
            File tmp = new File(ctx.getFilesDir(), "tunnel-state.json.tmp");
            String line = put.toString();
            Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
            // Write to a temporary file first, then move it into place
            FileOutputStream stream = new FileOutputStream(tmp);
            try {
                stream.write(line.getBytes(Charsets.UTF_8));
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            stream.close();
            // The rename replaces the target in one step, so read sees either the previous JSON or
            // the new one, never a half-written file.
            tmp.renameTo(dst);
        } catch (Throwable th) {
            // Any failure, including a checked IOException, is rethrown unchanged without being
            // declared.
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is rethrown as is. The
     * method never returns; its RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
