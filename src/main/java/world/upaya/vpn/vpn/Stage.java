package world.upaya.vpn.vpn;

import L1.EnumEntries;

import i0.c_2;

/**
 * Names are stored in tunnel-state.json. A renamed constant makes saved states of the old name
 * read back as IDLE.
 */
public enum Stage {
    IDLE,
    CONNECTING,
    CONNECTED,
    ERROR;

    private static final EnumEntries $ENTRIES = c_2.r(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
