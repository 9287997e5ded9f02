/*
 * Builds a table indexed by Stage ordinal that gives CONNECTED 1, CONNECTING 2, ERROR 3 and IDLE
 * 4; any other constant keeps the default 0.
 */
package app.account.ui;

import world.upaya.vpn.vpn.Stage;

/**
 * Ordinal lookup table for switching on {@link Stage}.
 */
public abstract class StageSwitchMap {
    public static final int[] $SwitchMap$world$upaya$vpn$vpn$Stage;

    static {
        int[] map = new int[Stage.values().length];
        // Each entry is set separately, so a missing constant only leaves its own slot at 0.
        try {
            map[Stage.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Stage.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Stage.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Stage.IDLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$world$upaya$vpn$vpn$Stage = map;
    }
}
