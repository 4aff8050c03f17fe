/*
 * Builds a JSON request body from an account number and a customer register id.
 */
package my.com.calledor.CIFMobileApp.Entity

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import org.json.JSONObject

class PreAccountDDAInputModel
{
    var accountNo: String? = ""
    var customerRegId: Int = 0

    fun toInputBody(): JSONObject {
        val json = JSONObject()

        try
        {
            // JSONObject.put with a null value removes the key, so a null accountNo leaves
            // AccountNo out of the body.
            json.put("AccountNo", accountNo)
            json.put("CustomerRegisterId", customerRegId)
        }
        catch (ex: Exception)
        {
            // The error is logged rather than rethrown, so callers still get whatever was put so
            // far.
            ErrorMsgUtils.logErrMsg("CREATE_INPUT_BODY", ex)
        }
        return json
    }
}
