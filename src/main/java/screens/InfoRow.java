/*
 * Emits a single row node by hand. It creates or reuses the node, then sets its measure policy,
 * composition locals, key hash and modifier. Only then does it compose the two texts as the node's
 * children, before closing the node with end(true).
 */
package screens;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.account.ui.ProtoSchemaFunction;

import kotlin.jvm.internal.Intrinsics;

import layout.Arrangements;
import layout.RowLayout;
import layout.RowMeasurePolicy;

import material.Theme;
import material.Texts;

import node.NodeSetters;

import runtime.ComposeHelper;
import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.ScopeUpdater;
import runtime.Updater;

import ui.Alignments;
import ui.Modifier;
import ui.ModifierUtils;

/**
 * One settings row: the label at the start in the muted colour and the value at the end.
 */
public abstract class InfoRow {
    public static final void show(String label, String value, Composer composer, int changed) {
        composer.startRestartGroup(-1330416741);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(value) ? 32 : 16);
        // Example: label and value both unchanged with changed 0 give dirty 2 | 16 = 18, and 18 &
        // 19 = 18, so the row is skipped when skipping is allowed. A changed value gives 2 | 32 =
        // 34, and 34 & 19 = 2, so the row recomposes.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier rowModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 0.0F, 6, 1);
            RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangements.spaceBetween, Alignments.centerVertically, composer, 54);
            int rowHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierUtils.materialize(composer, rowModifier);
            composer.startNode();
            // On first composition a node is created from the constructor; later passes reuse the
            // node already in the tree.
            if (composer.inserting) {
                composer.createNode(NodeSetters.constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, NodeSetters.setMeasurePolicy, rowPolicy);
            Updater.set(composer, NodeSetters.setCompositionLocalMap, rowLocals);
            // The key-hash setter runs on insertion, or when the remembered value differs from the
            // current compound key hash, so an unchanged row does not set it again.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                ComposeHelper.updateCompositeKeyHash(rowHash, composer, rowHash, NodeSetters.setCompositeKeyHash);
            }
            Updater.set(composer, NodeSetters.setModifier, materialized);
            Texts.text(label, null, Theme.colors(composer).mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0, Theme.typography(composer).bodyStyle, composer, 0, 65530);
            Texts.text(value, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, Theme.typography(composer).bodyStyle, composer, 0, 65534);
            composer.end(true);
        }
        ScopeUpdater scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ProtoSchemaFunction(changed, 2, label, value);
        }
    }
}
