/*
 * Extends BaseComposeState as an AuthHostInterface holding one mutable NavigationState.
 */
package app.ui.base;

import ui.BaseComposeState;

import node.AuthHostInterface;

import platform.NavigationState;

public final class BaseAuthHost extends BaseComposeState implements AuthHostInterface {
    public NavigationState state;
}
