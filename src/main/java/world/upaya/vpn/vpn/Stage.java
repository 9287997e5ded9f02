/*
 * Lists the four tunnel stages that TunnelState stores by name and parses back with valueOf.
 */
package world.upaya.vpn.vpn;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Stage {
    IDLE,
    CONNECTING,
    CONNECTED,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
