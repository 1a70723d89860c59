// Stand-in for AgentWeb's R (com.just.agentweb.R): the library resources the app names, pointing at the app's own values.
package com.just.agentweb;

public final class R {
    public static final class color {
        public static final int white = com.yiqikan.tv.mobile.R.color.white;
    }
}
