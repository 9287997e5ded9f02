/*
 * Collects the VPN screen's no-argument actions, chosen by kind. Kind 0 sets the app language, and
 * kind 1 logs out and then runs a callback. Kind 2 closes a dialog by resetting a Boolean flag and
 * its text. Any other kind selects a server node. Selecting a node saves its id to session
 * preferences and republishes the account with that node as the chosen one. If the tunnel is
 * already connected, it also shows a message asking the user to reconnect.
 */
package app.account.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import runtime.MutableState;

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
 * match kind fails with ClassCastException only when invoke() is called.
 */
public final class VpnActions implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public VpnActions(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((VpnViewModel) this.owner).setLanguage((AppLanguage) this.argument);
                return Unit.INSTANCE;
            case 1:
                {
                    ((VpnViewModel) this.owner).logout();
                    ((Function0) this.argument).invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Boolean flag = Boolean.FALSE;
                    ((MutableState) this.owner).setValue(flag);
                    ((MutableState) this.argument).setValue("");
                    return Unit.INSTANCE;
                }
            default:
                {
                    String nodeId = ((NodeSummary) this.argument).id;
                    VpnViewModel viewModel = (VpnViewModel) this.owner;
                    viewModel.getClass();
                    // apply() commits the preference write asynchronously, so the id may reach
                    // storage after invoke() returns. The in-memory account below is updated at
                    // once.
                    ApiClient.INSTANCE.sessionPrefs(viewModel.requireApp()).edit().putString("node", nodeId).apply();
                    MutableStateFlow accountState = viewModel.account;
                    AccountInfo account = (AccountInfo) accountState.getValue();
                    // The account is rebuilt rather than changed in place, with only the node id
                    // replaced, so the StateFlow receives a new object. A null account stays null,
                    // but the node id is still saved to preferences.
                    AccountInfo updated;
                    if (account != null) {
                        String email = account.email;
                        List nodes = account.nodes;
                        double balanceUsd = account.balanceUsd;
                        boolean dataCapped = account.dataCapped;
                        boolean active = account.active;
                        long planExpiresAt = account.planExpiresAt;
                        long usedBytes = account.usedBytes;
                        long capBytes = account.capBytes;
                        // The constructor's argument order (email, active, expiry, balance, node,
                        // nodes, capped, used, cap) differs from the read order above. A new
                        // AccountInfo field must therefore be placed here by position.
                        updated = new AccountInfo(email, active, planExpiresAt, balanceUsd, nodeId, nodes, dataCapped, usedBytes, capBytes);
                    } else {
                        updated = null;
                    }
                    accountState.setValue(updated);
                    // The message is shown only in the CONNECTED stage. It goes through showError
                    // as a localized pair, and the English text asks the user to reconnect.
                    if (((TunnelStatus) viewModel.tunnel.getValue()).getStage() == Stage.CONNECTED) {
                        viewModel.showError(LanguageManager.localize("\u5207\u6362\u8282\u70b9\u9700\u8981\u91cd\u8fde", "Reconnect to switch servers"));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
