package com.elvishew.keyguard.effect;

/**
 * Configuration the window hands to the unlock effect page; the page only keeps it.
 */
public class EffectConfig {
}
