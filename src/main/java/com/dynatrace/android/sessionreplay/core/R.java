package com.dynatrace.android.sessionreplay.core;

public final class R {

    public static final class string {
        public static int app_name = 2132017284;

        private string() {
        }
    }

    private R() {
    }
}
