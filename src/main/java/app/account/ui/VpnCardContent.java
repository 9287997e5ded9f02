/*
 * Composes the main VPN screen as one scrolling, horizontally centered column inside the given
 * content padding. From the top it shows the connect toggle with a remembered action, a localized
 * status line from the tunnel stage, an error caption only for a failed stage with a non-blank
 * message, the servers card and the account card. The state passed as serverListState holds an
 * AccountInfo: its nodes list feeds the servers card, the same state goes to ServerItemsContent to
 * mark the selected node, and a non-null value also shows the account card. Spacers of 40 separate
 * the sections.
 */
package app.account.ui;

import material.AppConfiguration;
import material.AppTheme;
import material.AppTypography;
import material.AuthButtonLib;
import material.LocalAppConfiguration;
import material.LocalAuthTheme;

import runtime.ComposeHelper;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.CompositionContext;
import runtime.CompositionLocal;
import runtime.MutableState;
import runtime.State;

import ui.AlignmentCompanion;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.language.LanguageManager;
import app.language.VpnViewModel;

import api.AccountInfo;

import androidx.compose.foundation.ScrollKt;
import screens.ConnectToggle;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lambda.ComposableLambdas;

import node.ComposeNode;
import node.ComposeNodeFactories;
import node.ComposeNodeFactory;
import node.ComposeSetter;

import layout.Arrangements;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.ContentPadding;
import layout.LayoutArrangement;
import layout.SpacerKt;

import shape.CornerShapes;

import style.TextAlignment;

import text.TextStyle;

import world.upaya.vpn.vpn.Stage;
import world.upaya.vpn.vpn.TunnelStatus;

/**
 * Main VPN screen content: the connect toggle, the connection status,
 * the server list card and the account details.
 */
public final class VpnCardContent
        implements Function3 {

    /**
     * Passed both to the toggle and to VpnStopAction; a change here rebuilds the remembered
     * action.
     */
    public final boolean enabled;
    public final boolean expanded;
    public final VpnViewModel viewModel;
    public final Function0 onAction;
    /**
     * Holds a TunnelStatus, read for both stage and message on each composition.
     */
    public final MutableState tunnelStatusState;
    /**
     * Holds a nullable AccountInfo, not a list; its nodes field gives the servers.
     */
    public final MutableState serverListState;

    public VpnCardContent(boolean enabled, boolean expanded, VpnViewModel viewModel,
                          Function0 onAction, MutableState tunnelStatusState,
                          MutableState serverListState) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.tunnelStatusState = tunnelStatusState;
        this.serverListState = serverListState;
    }

    /**
     * p1 is the content padding, p2 the composer, and p3 the change flags as a Number.
     */
    @Override
    public final Object invoke(Object p1, Object p2,
                                 Object p3) {
        ContentPadding pad;
        Composer composer;
        int changed;
        pad = (ContentPadding) p1;
        composer = (Composer) p2;
        changed = ((Number) p3).intValue();
        Intrinsics.checkNotNullParameter(pad, "pad");
        // When bits 1 and 2 carry no answer about pad, the composer is asked, and the result sets
        // 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {

            if (composer.changed(pad)) {
                changed |= 4;
            } else {
                changed |= 2;
            }
        }
        // 0x13 keeps bits 0, 1 and 4, and 18 needs 2 and 16 with bit 0 clear. For example, changed
        // 16 with pad unchanged becomes 18 and may skip; with pad changed it becomes 20, which
        // masks to 16, so the column is recomposed.
        if ((changed & 0x13) == 18) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }


        ModifierCompanion m = ModifierCompanion.INSTANCE;
        // Padding is applied first, then fill max size, then vertical scroll with a scroll state
        // remembered across recompositions.
        Modifier insetModifier = ScrollKt.verticalScroll(
                PaddingKt.padding(m, pad).then(SizeKt.FillWholeMaxSize),
                ScrollKt.rememberScrollState(composer));
        // 24 is the horizontal side padding and also the height of the spacer below the toggle.
        float horizontalPadding = 24;
        Modifier padModifier =
        PaddingKt.padding(insetModifier,
                horizontalPadding, 0.0F, 2);

        HorizontalAlignment alignment = AlignmentCompanion.CenterHorizontally;
        LayoutArrangement arrangement = Arrangements.Default;
        // Children of the column are centered horizontally.
        ColumnPolicy columnPolicy =
                ColumnPolicies.measurePolicy(
                        alignment,
                        composer, 48);
        {
            // Column node steps: capture the key hash and context, start or reuse the node, then
            // set the policy, density, key hash (only when inserting or changed) and modifier. The
            // endGroup(true) at the end closes it.
            int currentCompositeKeyHash = composer.currentCompositeKeyHash;
            CompositionContext
                    compositionContext =
                            composer.getCompositionContext();
            Modifier materialized =
                    ModifierUtils.materialize(composer, padModifier );
            ComposeNode.Companion.getClass();
            ComposeNodeFactory constructor = ComposeNodeFactories.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUtils.set(composer, ComposeNodeFactories.SetMeasurePolicy,
                    columnPolicy);
            ComposerUtils.set(composer, ComposeNodeFactories.SetDensity,
                    compositionContext);
            ComposeSetter h = ComposeNodeFactories.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(),
                    currentCompositeKeyHash)) {
                ComposeHelper.updateCompositeKey(currentCompositeKeyHash,
                        composer, currentCompositeKeyHash, h);
            }
            ComposerUtils.set(composer, ComposeNodeFactories.SetModifier, materialized);

            float sectionSpacing = 40;
            SpacerKt.Spacer(composer, SizeKt.height(m, sectionSpacing));
            // This group holds only the remembered toggle action and is closed before the toggle
            // is shown.
            composer.startReplaceableGroup(1016408369);
            boolean enabled = this.enabled;
            boolean changedEnabled = composer.changed(enabled);
            VpnViewModel viewModel = this.viewModel;
            // Bitwise | keeps every change check evaluated on each pass. The action is rebuilt
            // when enabled, expanded, onAction or the view model instance changed, or on first
            // composition.
            boolean changedAny = changedEnabled | composer.changedInstance(viewModel);
            boolean expanded = this.expanded;
            changedAny = changedAny | composer.changed(expanded);
            Function0 onAction = this.onAction;
            changedAny = changedAny | composer.changed(onAction);
            Object rememberedValue = composer.rememberedValue();
            if (changedAny || rememberedValue == ComposerEmpty.INSTANCE) {
                rememberedValue =

                        new app.account.ui.VpnStopAction(
                                enabled,
                                viewModel,
                                expanded,
                                onAction
                        );
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 toggleAction = (Function0) rememberedValue;
            composer.endGroup(false);
            ConnectToggle.show(enabled, expanded, toggleAction,
                    composer, 0);

            SpacerKt.Spacer(composer, SizeKt.height(m, horizontalPadding));
            State statusState = this.tunnelStatusState;
            // The stage maps to one of four localized labels; a stage outside those cases throws
            // NoWhenBranchMatchedException.
            Stage stage = ((TunnelStatus) statusState.getValue()).getStage();
            String string;
            switch (stage) {
                case IDLE:
                    string = LanguageManager.localize("未连接", "Not connected");
                    break;
                case CONNECTING:
                    string = LanguageManager.localize("正在连接…", "Connecting…");
                    break;
                case CONNECTED:
                    string = LanguageManager.localize("已连接", "Connected");
                    break;
                case ERROR:
                    string = LanguageManager.localize("连接失败", "Connection failed");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The typography local is kept so the error branch can also read the caption style
            // from it.
            CompositionLocal typographyLocal = LocalAuthTheme.INSTANCE;
            AuthButtonLib.Text(
                    string,
                    null,
                    0L, 0L,
                    null, 0L, null, 0L,
                    0, false, 0, 0,
                    ((AppTypography) composer.consume(typographyLocal)).title,
                    composer, 0, 65534);
            // Group around the optional error caption, closed after the branch.
            composer.startReplaceableGroup(1016426790);
            // The error message is shown only for a failed connection with a non-blank message.
            if (!StringsKt.isBlank(((TunnelStatus) statusState.getValue()).getMessage())
                    && ((TunnelStatus) statusState.getValue()).getStage() == Stage.ERROR) {

                SpacerKt.Spacer(composer, SizeKt.height(m, 6 ) );
                String message = ((TunnelStatus) statusState.getValue()).getMessage();
                TextStyle caption = ((AppTypography) composer.consume(typographyLocal)).caption;
                // The caption uses the configured error color and a TextAlignment built from 3.
                AuthButtonLib.Text(message,

                        null,
                        ((AppConfiguration) composer.consume(LocalAppConfiguration.INSTANCE)).errorColor,
                        0L, null, 0L, new TextAlignment(3), 0L,
                        0,
                        false, 0, 0,
                        caption,
                        composer, 0, 65018);
            }
            composer.endGroup(false);


            SpacerKt.Spacer(composer, SizeKt.height(m, sectionSpacing));

            MutableState serverListState = this.serverListState;
            // A null account and a null nodes list both fall back to an empty list, which hides
            // the servers card.
            AccountInfo account = (AccountInfo) serverListState.getValue();
            List servers;
            if (account != null) {
                servers = account.nodes;
            } else {
                servers = null;
            }
            if (servers == null) {
                servers = EmptyList.INSTANCE;
            }
            composer.startReplaceableGroup(1016444376);
            // The card has corners rounded by 22, and its content draws one row per server through
            // ServerItemsContent, wrapped as a composable lambda.
            if (!servers.isEmpty()) {
                Modifier serverRow = SizeKt.FillWholeMaxWidth;
                    AppTheme.Surface(serverRow,
                            CornerShapes.rounded(22),
                            AppTheme.contentColorFor(((AppConfiguration) composer.consume(LocalAppConfiguration.INSTANCE)).surfaceColor, composer),
                            null,
                            ComposableLambdas.composableLambda(262465706, new ServerItemsContent(servers, viewModel, serverListState), composer), composer, 196614);
            }
            composer.endGroup(false);

            SpacerKt.Spacer(composer, SizeKt.height(m, 16));
            // Read again from the same state; the account card appears only for a non-null
            // account.
            AccountInfo accountInfo = (AccountInfo) serverListState.getValue();
            composer.startReplaceableGroup(1016500257);
            if (accountInfo != null) {
                screens.AccountCard.show(accountInfo, composer, 0);
            }
            composer.endGroup(false);
            SpacerKt.Spacer(composer, SizeKt.height(m, sectionSpacing));
            // Closes the column node, whose last child is the spacer of 40 above.
            composer.endGroup(true);
        }

        return Unit.INSTANCE;
    }
}
