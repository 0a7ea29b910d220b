package com.lorretec;

/** The player settings that the proxy hands on to a player; the proxy keeps none yet. */
public class PlayerConfig {
}
