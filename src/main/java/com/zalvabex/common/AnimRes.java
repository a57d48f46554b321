package com.zalvabex.common;

public final class AnimRes {
    public static final int empty = R.anim.empty;
    public static final int fadein = R.anim.fadein;
    public static final int fadeout = R.anim.fadeout;
    public static final int push_right_in = R.anim.push_right_in;
    public static final int push_right_out = R.anim.push_right_out;
}
