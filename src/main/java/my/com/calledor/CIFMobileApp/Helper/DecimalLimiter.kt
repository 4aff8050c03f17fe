package my.com.calledor.CIFMobileApp.Helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.VisibleForTesting

object DecimalLimiter {
    fun EditText.addDecimalLimiter(maxLimit: Int = 2) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val value = text.toString()
                if (value.isEmpty()) {
                    return
                }

                val resultedValue = decimalLimiter(value, maxLimit)

                // setText runs afterTextChanged again. Writing only when the value changed is what
                // stops that from looping.
                if (resultedValue != value) {
                    setText(resultedValue)
                    // Puts the cursor back at the end, since setText would otherwise reset it.
                    setSelection(text.length)
                }
            }
        })
    }

    @VisibleForTesting
    internal fun decimalLimiter(value: String, maxLimit: Int): String {
        var value = value
        // A leading dot becomes "0.", so ".5" is turned into "0.5".
        if (value[0] == '.')
            value = "0$value"

        var maxChar = 0
        var dotCount = 0
        var decimalPart = false
        var resultedValue = ""

        //Check maximum '.' allowed before passing forward.
        value.forEach { char ->
            if (".".contains(char))
                dotCount++
        }

        // A second dot is taken to be the character just typed at the end, so only the last
        // character is dropped.
        if (dotCount > 1) {
            return value.dropLast(1) //pass string immediately since it have 2 & more dot.
        }

        // Copies characters until more than maxLimit digits follow the dot, e.g. "12.345" with a
        // limit of 2 gives "12.34".
        value.forEach { char ->
            //Check for decimal limit
            if (char == '.' || decimalPart) {
                if (char == '.') {
                    decimalPart = true //we now in decimal part.
                } else {
                    //record passed count for other char
                    maxChar++

                    if (maxChar > maxLimit) {//exit immediately if reach maximum limit.
                        return resultedValue //pass value and finish filtering
                    }
                }
            }

            resultedValue += char
        }

        return resultedValue
    }
}
