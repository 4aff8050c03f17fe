/*
 * Watches an edit field's text so the floating hint shows only while there is text, and typing
 * clears any visible error through the shared reset helper.
 */
package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding

class UserProfileFragmentSetupOnTextChangeLambdaInlinedDoOnTextChangedClosure12x1(
    private val binding: ShadowEditTextBinding,
    private val fragment: UserProfileFragment
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.hint.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The reset runs only while the error is showing, so fields with no error skip the helper
        // call.
        if(binding.errorLayout.visibility == View.VISIBLE) {
            val context = fragment.requireContext()
            ExtensionUtils.resetError(binding, context)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
