/*
 * Builds a JSON request body from agent code, customer register id, invest type, scheme code and
 * default option, using camel-case keys.
 */
package my.com.calledor.CIFMobileApp.Entity

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import org.json.JSONObject

class PreAccountInputModel
{
    var agentCode: String? = ""
    var customerRegId: Int = 0
    var defaultOption: String? = ""
    var investType: String? = ""
    var schemeCode: String? = ""

    fun toInputBody(): JSONObject {
        val json = JSONObject()

        try
        {
            // Any of these string fields that is null drops out of the body, because
            // JSONObject.put with null removes the mapping.
            json.put("agentCode", agentCode)
            json.put("customerRegisterId", customerRegId)
            json.put("investType", investType)
            json.put("schemeCode", schemeCode)
            json.put("defaultOption", defaultOption)
        }
        catch (ex: Exception)
        {
            // On an exception the error is only logged, and the object is returned with just the
            // keys added before the failure.
            ErrorMsgUtils.logErrMsg("CREATE_INPUT_BODY", ex)
        }
        return json
    }
}
