package com.github.tvbox.osc.player.controller;

/**
 * The base of the player controls; ControllerListener marks a listener of a player screen's
 * controls.
 */
public abstract class BaseController {
    public interface ControllerListener {
    }
}
