/*
 * Watches one PAC entry field in a row of EditTexts. Typing into a field moves focus to the next
 * one, and clearing it calls onNotComplete. On a middle field, onCompleteMiddleChange runs only
 * when binding.validate() passes. On the last field, onLast receives that field and focus moves to
 * the surrounding entry layout.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.validate
import my.com.calledor.CIFMobileApp.databinding.PacOtpLayoutBinding

class ExtensionUtilsPerformSetupInlinedDoAfterTextChangedClosure (
    private val index: Int, private val pacEntryList: List<EditText>,
    private val currentPacEntry: EditText,
    private val binding: PacOtpLayoutBinding,
    private val onCompleteMiddleChange: () -> Unit,
    private val onLast: (EditText) -> Unit,
    private val onNotComplete: () -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrEmpty()) {
            // With four fields, index 2 hands focus to index 3, and index 3 takes the last-field
            // branch.
            if (index < pacEntryList.size - 1) {
                currentPacEntry.clearFocus()
                pacEntryList.getOrNull(index + 1)?.requestFocus()

                if (binding.validate()) {
                    onCompleteMiddleChange()
                }
            } else {
                onLast(currentPacEntry)
                binding.pacEntryLayout.requestFocus()
            }
        } else {
            onNotComplete()
        }
    }
}
