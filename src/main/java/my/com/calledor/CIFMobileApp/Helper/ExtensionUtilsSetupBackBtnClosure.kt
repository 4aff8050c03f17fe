/*
 * Sets the given callback as the click listener of the ImageView it is invoked with, replacing any
 * earlier listener on that view.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.widget.ImageView

//region Binding

internal class ExtensionUtilsSetupBackBtnClosure(private val backBtnCallback: () -> Unit) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        it.setOnClickListener {
            backBtnCallback()
        }
    }
}

//endregion
