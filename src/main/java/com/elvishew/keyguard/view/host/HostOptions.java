package com.elvishew.keyguard.view.host;

/**
 * Options the window hands to a lockscreen page; the page only keeps them.
 */
public class HostOptions {
}
