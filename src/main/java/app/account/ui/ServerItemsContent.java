/*
 * Draws the body of the servers card: a column node holding a localized title, one clickable row
 * per entry of servers, and a bottom spacer of height 8. Each row shows the node name and, when
 * the node id equals the node field of the AccountInfo held in accountState, a check icon in the
 * accent color. Row click callbacks are remembered in the composition and rebuilt only when the
 * view model instance or the node changes. The check icon vector is built on first need and kept
 * in a static field of UnitsLib, so later rows and recompositions reuse it. Every started group or
 * node is closed in reverse order before returning.
 */
package app.account.ui;

import material.AppConfiguration;
import material.AppTypography;
import material.AuthButtonLib;
import material.IconKt;
import material.LocalAppConfiguration;
import material.LocalAuthTheme;

import runtime.ComposeHelper;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerUtils;
import runtime.CompositionContext;
import runtime.MutableState;

import ui.AlignmentCompanion;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;

import graphics.Colors;
import graphics.SolidColor;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.language.LanguageManager;
import app.language.VpnViewModel;

import api.AccountInfo;
import api.NodeSummary;


import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathNode;
import vector.PathNodeLineTo;
import vector.PathNodeMoveTo;
import vector.PathNodeRelativeLineTo;
import vector.VectorDefaults;
import vector.VectorGroup;
import vector.VectorPath;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import node.ComposeNode;
import node.ComposeNodeFactories;
import node.ComposeNodeFactory;
import node.ComposeSetter;

import layout.Arrangements;
import layout.ButtonScope;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.LayoutArrangement;
import layout.ModalSheetScope;
import layout.RowPolicies;
import layout.RowPolicy;
import layout.SpacerKt;

import text.TextStyle;

import icons.UnitsLib;

/**
 * Content of the servers card: a titled column with one clickable row per
 * server, the selected one marked with a check icon.
 */
public final class ServerItemsContent implements Function3 {

    /**
     * Entries are read as NodeSummary in the loop, so an element of another type fails there with
     * ClassCastException.
     */
    public final List servers;
    public final VpnViewModel viewModel;
    /**
     * Holds a possibly null AccountInfo whose node field names the selected server; it is read
     * once per row during composition.
     */
    public final MutableState accountState;

    public ServerItemsContent(List servers, VpnViewModel viewModel,
                              MutableState accountState) {
        this.servers = servers;
        this.viewModel = viewModel;
        this.accountState = accountState;
    }

    /**
     * Called by the card with its scope, the composer and the change flags; p3 must be a Number.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ModalSheetScope modalSheetScope = (ModalSheetScope) p1;
        Composer composer = (Composer) p2;
        int changed = ((Number) p3).intValue();
        Intrinsics.checkNotNullParameter(modalSheetScope, "$this$Card");
        // 0x11 keeps bits 0 and 4, and the result is 16 only when bit 4 is set and bit 0 is clear:
        // changed 16 or 48 gives 16, but 17 gives 17. Skipping also needs the composer to report
        // that it may skip.
        if ((changed & 0x11) == 16) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
        LayoutArrangement arrangement = Arrangements.Default;
        // Children of the column are measured aligned to the start edge.
        ColumnPolicy columnPolicy =
                ColumnPolicies.measurePolicy(
                        AlignmentCompanion.Start,
                        composer, 0); {
            // The key hash and composition context are read before the node is started and are
            // written into that node by the setters below.
            int currentCompositeKeyHash = composer.currentCompositeKeyHash;
            CompositionContext
                    compositionContext =
                    composer.getCompositionContext();
            Modifier materialized = ModifierUtils.materialize(composer, emptyModifier);
            ComposeNode.Companion.getClass();
            ComposeNodeFactory constructor = ComposeNodeFactories.Constructor;
            // Starts the column node: on first composition a new node is created, otherwise the
            // existing one at this position is reused, and the setters below apply to whichever is
            // current.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            ComposerUtils.set(composer, ComposeNodeFactories.SetMeasurePolicy, columnPolicy);
            ComposerUtils.set(composer, ComposeNodeFactories.SetDensity, compositionContext);
            ComposeSetter setCompositeKeyHash = ComposeNodeFactories.SetCompositeKeyHash;
            // The key hash setter runs only when inserting or when the remembered value differs
            // from the current hash, so an unchanged recomposition does not rewrite it.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(),
                    currentCompositeKeyHash)) {
                ComposeHelper.updateCompositeKey(currentCompositeKeyHash,
                        composer, currentCompositeKeyHash, setCompositeKeyHash);
            }

            ComposeSetter setModifier = ComposeNodeFactories.SetModifier;
            ComposerUtils.set(composer, setModifier, materialized);
            // LanguageManager picks the title from the two given strings, and the headline style
            // and title color come from composition locals.
            String title = LanguageManager.localize("接入点", "Servers");
            TextStyle headline =
                    ((AppTypography) composer.consume(LocalAuthTheme.INSTANCE)).headline;
            long titleColor =
                    ((AppConfiguration) composer.consume(LocalAppConfiguration.INSTANCE)).titleColor;
            // This 20 is shared by the title padding and by each row's padding.
            float horizontalPadding = 20;
            AuthButtonLib.Text(
                    title,
                    PaddingKt.padding(emptyModifier, horizontalPadding, 16, 0.0F, 4, 4),
                    titleColor,
                    0L, null, 0L, null, 0L, 0, false, 0, 0,
                    headline,
                    composer, 48, 65528);
            // Wraps all rows and is closed by the first endGroup after the loop.
            composer.startReplaceableGroup(-91885146);
            for (NodeSummary node : (List<NodeSummary>) servers) {
                // Each server is a clickable row; the selected one shows a check icon.
                String nodeId = node.id;
                // The account is read for each row. When the state holds null, the id is compared
                // with null and the row is not selected. For example, id "n1" with account.node
                // "n1" marks that row.
                AccountInfo account = (AccountInfo) accountState.getValue();
                boolean isSelected = nodeId.equals(account != null ? account.node : null);

                FillElement fill = SizeKt.FillWholeMaxWidth;

                // This group holds only the remembered click callback and is closed right after
                // the cast below.
                composer.startReplaceableGroup(
                        -474311839);
                VpnViewModel viewModel = this.viewModel;
                // The non-short-circuit | evaluates both change checks on every pass, so each one
                // records its comparison even when the first already reports a change.
                boolean changed2 =
                        composer.changedInstance(viewModel) | composer.changed(node);
                Object remembered = composer.rememberedValue();
                // A new VpnActions is made on first composition (empty slot) or when either input
                // changed; otherwise the stored one is reused, which keeps the clickable's
                // callback stable.
                if (changed2 || remembered == ComposerEmpty.INSTANCE) {
                    remembered = new VpnActions(viewModel, 3, node);
                    composer.updateRememberedValue(remembered);
                }

                Function0 callback = (Function0) remembered;
                composer.endGroup(false);

                // Clickable is applied before padding, so the full-width click target includes the
                // padded area.
                Modifier modifier =
                        PaddingKt.padding(
                                ClickableKt.clickable(fill, false,
                                        null, callback, 7),
                                horizontalPadding, 14);
                // Row children are centered vertically. The row node goes through the same start,
                // set and key-hash steps as the column.
                RowPolicy rowPolicy =
                        RowPolicies.measurePolicy(
                                Arrangements.Default,
                                AlignmentCompanion.CenterVertically,
                                composer, 48); {
                    int rowKeyHash = composer.currentCompositeKeyHash;
                    CompositionContext
                            rowContext =
                            composer.getCompositionContext();
                    Modifier rowMaterialized = ModifierUtils.materialize(composer, modifier);
                    ComposeNode.Companion.getClass();
                    ComposeNodeFactory rowConstructor = ComposeNodeFactories.Constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }

                    ComposerUtils.set(composer, ComposeNodeFactories.SetMeasurePolicy, rowPolicy);
                    ComposerUtils.set(composer, ComposeNodeFactories.SetDensity, rowContext);
                    ComposeSetter rowSetCompositeKeyHash = ComposeNodeFactories.SetCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(),
                            rowKeyHash)) {
                        ComposeHelper.updateCompositeKey(rowKeyHash,
                                composer, rowKeyHash, rowSetCompositeKeyHash);
                    }

                    ComposeSetter rowSetModifier = ComposeNodeFactories.SetModifier;
                    ComposerUtils.set(composer, rowSetModifier, rowMaterialized);
                    TextStyle bodyStyle =
                            ((AppTypography) composer.consume(LocalAuthTheme.INSTANCE)).body;
                    // The name text takes its modifier from ButtonScope.textModifier and uses the
                    // body style.
                    Modifier modifier2 = ButtonScope.textModifier();
                    AuthButtonLib.Text(node.name, modifier2, 0L, 0L,
                            null, 0L, null, 0L, 0,
                            false, 0, 0, bodyStyle, composer, 0, 65532);
                    // Group around the optional icon. It is closed whether or not the row is
                    // selected.
                    composer.startReplaceableGroup(275384917);
                    if (isSelected) {
                        // The check icon is built once and cached.
                        ImageVector checkIcon = UnitsLib.checkIcon;
                        // The icon is built only for the first selected row ever composed; after
                        // that the static field is non-null and is reused.
                        if (checkIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder(
                                    "Filled.Check", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultFillType = VectorDefaults.defaultFillType;
                            SolidColor blackFill = new SolidColor(Colors.Black);
                            // Path for a 24 by 24 check mark: absolute moves and lines plus two
                            // relative lines, closed at the end.
                            ArrayList pathNodes = new ArrayList<>(32);
                            pathNodes.add(new PathNodeMoveTo(9.0F, 16.17F));
                            pathNodes.add(new PathNodeLineTo(4.83F, 12.0F));
                            pathNodes.add(new PathNodeRelativeLineTo(-1.42F, 1.41F));
                            pathNodes.add(new PathNodeLineTo(9.0F, 19.0F));
                            pathNodes.add(new PathNodeLineTo(21.0F, 7.0F));
                            pathNodes.add(new PathNodeRelativeLineTo(-1.41F, -1.41F));
                            pathNodes.add(PathNode.Close);
                            // A builder can produce only one vector, and this guard throws if it
                            // was already built.
                            if (builder.isConsumed) {
                                throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                            }
                            // The path is appended to the last group in the builder's node list.
                            ArrayList groups = builder.nodes;
                            ((VectorGroup) groups.get(groups.size() - 1)).children
                                    .add(new VectorPath("", pathNodes, 0, blackFill, 1.0F, null, 1.0F, 1.0F,
                                            0, 2, 1.0F, 0.0F, 1.0F, 0.0F));
                            checkIcon = builder.build();
                            // The icon is stored before use, so later rows and recompositions skip
                            // the construction.
                            UnitsLib.checkIcon = checkIcon;
                        }
                        String string = LanguageManager.localize("已选中", "Selected");
                        // The icon gets a localized content description and the accent color from
                        // the app configuration.
                        IconKt.Icon(checkIcon,
                                string,

                                null, (
                                        (AppConfiguration)
                                                composer.consume(LocalAppConfiguration.INSTANCE)).accentColor,
                                composer, 0, 4);
                    }
                    // Closes the icon group, then endGroup(true) closes the row node.
                    composer.endGroup(false);
                    composer.endGroup(true);
                }
            }
            // Closes the loop group. The spacer is added outside it, and endGroup(true) then ends
            // the column node.
            composer.endGroup(false);
            SpacerKt.Spacer(composer, SizeKt.height(emptyModifier, 8)
            );
            composer.endGroup(true);
        }
        return Unit.INSTANCE;
    }
}
