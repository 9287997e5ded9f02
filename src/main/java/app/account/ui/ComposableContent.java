/*
 * Supplies composable content lambdas that each draw one text, chosen by kind. Both branches
 * follow the usual content contract: the Composer comes in as the first argument and the change
 * flags as the second. When nothing changed, the body is skipped. The non-zero branch builds a
 * column node by hand, sets it up through the node setters and places the text inside it.
 */
package app.account.ui;

import material.Texts;
import material.AppTypography;
import material.LocalAuthTheme;

import runtime.CompositionLocalMap;

import androidx.compose.foundation.ScrollKt;

import app.language.AppLanguage;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;

import node.ComposeNode;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;

import runtime.ComposeHelper;
import runtime.Composer;
import runtime.Updater;

import text.TextStyle;

import ui.Alignments;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierUtils;

/**
 * Kind 0 shows an AppLanguage label. Any other kind shows text as a String with the style from
 * the theme typography's labelMedium.
 */
public final class ComposableContent implements Function2 {
    public final int kind;
    public final Object text;

    public ComposableContent(int kind, Object text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        Object text1 = text;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o1;
                    // The low two bits of the flags equal 2 when the parent reports no change. If
                    // the composer is also skipping, the previous output is reused, and
                    // skipToGroupEnd keeps the group structure in step.
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Texts.text(((AppLanguage) text1).label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) o1;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The column's height is capped at 420 and made vertically scrollable. The
                        // scroll state is remembered in the composition, so the scroll position
                        // survives recomposition.
                        Modifier chain = ScrollKt.verticalScroll(SizeKt.heightIn(ModifierCompanion.INSTANCE, 0.0F, 420, 1), ScrollKt.rememberScrollState(composer));
                        ColumnMeasurePolicy measure = ColumnLayout.measurePolicy(Alignments.start, composer, 0);
                        int groupKey = composer.compoundKeyHash;
                        CompositionLocalMap context = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ModifierUtils.materialize(composer, chain);
                        ComposeNode.Companion.getClass();
                        NodeFactory factory = NodeSetters.constructor;
                        // A reusable node is started. While inserting, a fresh node is created
                        // from the factory; otherwise the existing node is reused. The setters
                        // below then apply the measure policy, locals, key hash and modifier to
                        // whichever node is current.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, NodeSetters.setMeasurePolicy, measure);
                        Updater.set(composer, NodeSetters.setCompositionLocalMap, context);
                        NodeSetter setter = NodeSetters.setCompositeKeyHash;
                        // The composite key hash is rewritten only when inserting or when the
                        // remembered value differs, so a recomposition with an unchanged key does
                        // no extra update.
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), groupKey)) {
                            ComposeHelper.updateCompositeKeyHash(groupKey, composer, groupKey, setter);
                        }
                        Updater.set(composer, NodeSetters.setModifier, modifier);
                        // The typography is read from the composition local, so the label style
                        // follows whatever theme encloses this content.
                        TextStyle style = ((AppTypography) composer.consume(LocalAuthTheme.Current)).labelMedium;
                        Texts.text((String) text1, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 65534);
                        // end(true) closes the node opened by startReusableNode. Without it, the
                        // composer's group stack would be left unbalanced.
                        composer.end(true);
                    }
                    return unit;
                }
        }
    }
}
