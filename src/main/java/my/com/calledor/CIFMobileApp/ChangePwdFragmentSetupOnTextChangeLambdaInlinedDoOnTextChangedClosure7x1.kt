/*
 * Reacts to edits in a shadow password field. On each change it shows the hint while the field
 * holds text and hides it when the field is empty. It also clears any visible error through
 * ExtensionUtils.resetError, using the fragment's context.
 */
package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.databinding.ShadowPwdEditTextBinding

class ChangePwdFragmentSetupOnTextChangeLambdaInlinedDoOnTextChangedClosure7x1 : TextWatcher {
    private val binding: ShadowPwdEditTextBinding
    private val fragment: ChangePwdFragment

    constructor(binding: ShadowPwdEditTextBinding, fragment: ChangePwdFragment) {
        this.binding = binding
        this.fragment = fragment
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not in use
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null and empty text are treated alike, so deleting the last character hides the hint.
        if(s.isNullOrEmpty()) {
            this.binding.hint.visibility = View.GONE
        } else {
            this.binding.hint.visibility = View.VISIBLE
        }

        // Clear a shown error as soon as the user edits the field
        if(this.binding.errorLayout.visibility == View.VISIBLE) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this path needs an attached fragment.
            ExtensionUtils.resetError(this.binding, this.fragment.requireContext())
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Not in use
    }
}
