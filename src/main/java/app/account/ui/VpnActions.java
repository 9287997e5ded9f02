package app.account.ui;

import java.util.List;

import world.upaya.vpn.vpn.Stage;
import world.upaya.vpn.vpn.TunnelStatus;

import app.language.AppLanguage;
import app.language.LanguageManager;
import app.language.VpnViewModel;
import api.AccountInfo;
import api.NodeSummary;
import api.ApiClient;

/**
 * Runs the action picked by kind. Owner and argument are cast per branch, so a type that does not
 * match kind fails with ClassCastException only when a() is called.
 */
public final class VpnActions implements R1.a_2 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public VpnActions(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                ((VpnViewModel) this.owner).setLanguage((AppLanguage) this.argument);
                return D1.o_2.a;
            // Logout runs first, and only then is the argument callback invoked.
            case 1:
                {
                    ((VpnViewModel) this.owner).logout();
                    ((R1.a_2) this.argument).a();
                    return D1.o_2.a;
                }
            case 2:
                {
                    Boolean flag = Boolean.FALSE;
                    ((F.c0_2) this.owner).setValue(flag);
                    ((F.c0_2) this.argument).setValue("");
                    return D1.o_2.a;
                }
            default:
                {
                    String nodeId = ((NodeSummary) this.argument).id;
                    VpnViewModel viewModel = (VpnViewModel) this.owner;
                    viewModel.getClass();
                    // The chosen node id is stored under "node" before the in-memory state
                    // changes. apply() writes asynchronously.
                    ApiClient.INSTANCE.sessionPrefs(viewModel.requireApp()).edit().putString("node", nodeId).apply();
                    e2.E_2 accountState = viewModel.accountState;
                    AccountInfo account = (AccountInfo) accountState.getValue();
                    AccountInfo updated;
                    // Every field is copied except the node id, which is replaced. A null account
                    // stays null, so in that case only the preference records the choice.
                    if (account != null) {
                        String name = account.name;
                        List nodes = account.nodes;
                        double usage = account.usage;
                        boolean paid = account.paid;
                        boolean active = account.active;
                        long limit = account.limit;
                        long expires = account.expires;
                        long created = account.created;
                        updated = new AccountInfo(name, active, limit, usage, nodeId, nodes, paid, expires, created);
                    } else {
                        updated = null;
                    }
                    accountState.h(updated);
                    // The running tunnel is not restarted here. A connected tunnel only gets the
                    // localized reconnect notice, so the new node is used after reconnecting.
                    if (((TunnelStatus) viewModel.tunnelState.getValue()).getStage() == Stage.CONNECTED) {
                        viewModel.showError(LanguageManager.localize("\u5207\u6362\u8282\u70b9\u9700\u8981\u91cd\u8fde", "Reconnect to switch servers"));
                    }
                    return D1.o_2.a;
                }
        }
    }
}
