package com.dynatrace.android.sessionreplay.model

/**
 * The constant name is what the event table stores.
 */
enum class EventType {
    /**
     * Renaming a constant changes the stored text, so rows written earlier no longer match.
     */
    CUSTOM,
    GESTURE,
    INPUT_START,
    INPUT_END,
    INPUT_KEYSTROKE,
    LIFECYCLE,
    DISPLAY_VIEW,
    RESOLUTION,
    SCROLL,
    TABLE_RELOAD,
    TOUCH,
    WEBVIEW_LOAD,
    GENERIC_START_SESSION,
    NAVIGATION,
    FRAGMENT,
    ALERTVIEW,
    KEYBOARD_SHOWN,
    KEYBOARD_HIDDEN,
    COMPOUND_BUTTON,
    NAVIGATION_DRAWER,
}
