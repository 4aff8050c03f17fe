package com.dynatrace.android.sessionreplay.support

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A plain screen for the recording tests, free of the network calls the app's screens make on
 * start: a title and a button.
 */
class ReplayScreenActivity : Activity() {
    lateinit var title: TextView
    lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views built in code carry no ids, so fixed ones are set for finding them.
        title = TextView(this).apply { id = TITLE_ID; text = "Account summary" }
        button = Button(this).apply { id = BUTTON_ID; text = "Continue" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(button)
        })
    }

    companion object {
        /**
         * Set on the views in onCreate; each must stay unique within this screen.
         */
        const val TITLE_ID = 0x7f0a1001
        const val BUTTON_ID = 0x7f0a1002
    }
}
