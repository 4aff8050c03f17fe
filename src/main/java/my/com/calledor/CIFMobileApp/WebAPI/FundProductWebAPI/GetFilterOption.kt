/*
 * Fetches fund-filter choices from FundProduct/GetFilterOption and turns them into three dropdown
 * item lists: thematic, currency exposure and portfolio objective. When the server status is "0",
 * getFilterOption reads each optional array from the data object. It maps a display field to
 * textToShow and a code field to itemValue. Callers then read the lists, statusCode and
 * errMsgTitle through the getters. A non-success HTTP code is recorded in errMsgTitle.responseCode
 * with statusCode "-1". An exception stores its message in errMsgTitle and is rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetFilterOption(private val ctx: Context) {
    private val appPref: IAppPreference = AppPreference(ctx)
    private val token = appPref.GetToken()
    private var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode = ""
    /**
     * getFilterOption only appends to these lists. Each getter returns a copy, so outside code
     * cannot change them.
     */
    private val thematicFilterOptions = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    private val currencyExposureFilterOptions = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    private val portfolioObjFilterOptions = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject {
        return errMsgTitle
    }

    fun getStatusCode(): String {
        return statusCode
    }

    fun getThematicFilterOptions(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        return thematicFilterOptions.toList()
    }

    fun getCurrencyExposureFilterOptions(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        return currencyExposureFilterOptions.toList()
    }

    fun getPortfolioObjFilterOptions(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        return portfolioObjFilterOptions.toList()
    }

    /**
     * Returns the HTTP response code. JSON errors still reach the caller as exceptions after they
     * are logged.
     */
    fun getFilterOption(wac : WebApiCall, header : HeaderModel) : Int
    {
        try {
            // The token captured when the object was built is copied into the caller's header,
            // which keeps it after the call.
            header.x_token = token.toString()

            // Make the HTTP request
            val responseCode = wac.GetMethodRequest("${appPref.GetPOCLWebApi()}FundProduct/GetFilterOption", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseData = wac.GetResultString()
                if (!responseData.isNullOrEmpty()) {
                    val json = JSONObject(responseData)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        // data must be an object. getJSONObject throws if it is missing or not an
                        // object, which ends the parse before any option list is filled.
                        val dataObj = json.getJSONObject("data")
                        // optJSONArray returns null when the key is missing or is not an array. A
                        // missing group just leaves its list empty, and the other groups are still
                        // read.
                        val thematicOptions = dataObj.optJSONArray("thematicOptions")

                        if (thematicOptions != null) {
                            var optCount = thematicOptions.length()
                            for (indexA in 0 until optCount) {
                                val opt = thematicOptions.getJSONObject(indexA)
                                val thematicOptItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                                // getString throws if an entry lacks thematicDisplay or
                                // thematicCode. Because items are added one at a time, entries
                                // before the bad one stay in the list.
                                thematicOptItem.textToShow = opt.getString("thematicDisplay")
                                thematicOptItem.itemValue = opt.getString("thematicCode")
                                thematicFilterOptions.add(thematicOptItem)
                            }
                        }

                        val currencyExposureOptions = dataObj.optJSONArray("currencyExposureOptions")
                        if (currencyExposureOptions != null) {
                            var optCount = currencyExposureOptions.length()
                            for (indexA in 0 until optCount) {
                                val opt = currencyExposureOptions.getJSONObject(indexA)
                                val currExpOptItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                                // Currency exposure uses the same mapping: display text goes to
                                // textToShow and the code goes to itemValue. A missing field
                                // throws in the same way.
                                currExpOptItem.textToShow = opt.getString("currencyExposureDisplay")
                                currExpOptItem.itemValue = opt.getString("currencyExposureCode")
                                currencyExposureFilterOptions.add(currExpOptItem)
                            }
                        }

                        val portfolioObjectiveOptions = dataObj.optJSONArray("portfolioObjectiveOptions")
                        if (portfolioObjectiveOptions != null) {
                            var optCount = portfolioObjectiveOptions.length()
                            for (indexA in 0 until optCount) {
                                val opt = portfolioObjectiveOptions.getJSONObject(indexA)
                                val portfolioObjectiveOptItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                                // Portfolio objectives follow the same pattern. For example,
                                // {"portfolioObjectiveDisplay":"Growth","portfolioObjectiveCode":"G"}
                                // becomes an item with textToShow "Growth" and itemValue "G".
                                portfolioObjectiveOptItem.textToShow = opt.getString("portfolioObjectiveDisplay")
                                portfolioObjectiveOptItem.itemValue = opt.getString("portfolioObjectiveCode")
                                portfolioObjFilterOptions.add(portfolioObjectiveOptItem)
                            }
                        }
                    }
                }
            } else {
                // A non-success HTTP code sets statusCode to "-1" without touching
                // errMsgTitle.msg. The message stays as any earlier failure left it.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            return responseCode
        } catch (ex: Exception) {
            // The error is logged under NATIVE_ERROR_TAG. Its message is then stored and the
            // exception is rethrown to the caller.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get filter option error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
