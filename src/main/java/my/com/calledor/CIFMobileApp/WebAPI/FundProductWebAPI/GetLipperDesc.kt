/*
 * Fetches fund Lipper descriptions from the fund-product web API and returns one of them in the
 * user's resource-file language. getLipperDesc sends an authenticated GET, parses the JSON table
 * into FundLipperDesc objects kept in a private list, and records statusCode and errMsgTitle for
 * the caller. getFundLipperDesc must be called afterwards, since it reads only that list. The
 * token and the language are read from preferences once, when the object is built, so later
 * preference changes do not reach an existing instance.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FundLipperDesc
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LanguageCompare
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetLipperDesc (private val ctx: Context){

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken().toString()
    private val languageSelected: String? = appPreference.GetResourceFileLanguage()

    var errMsgTitle:ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set


    /**
     * Entries are only appended and never cleared, so after repeated getLipperDesc calls on one
     * instance the description shown still comes from the first row loaded.
     */
    private val fundLipperDescList:MutableList<FundLipperDesc> = mutableListOf()

    fun getLipperDesc(wac: WebApiCall, header: HeaderModel): Int {

        var responseCode = 0

        try {
            header.x_token = token
            var url = "${appPreference.GetPOCLWebApi()}FundProduct/GetLipperDesc"
            responseCode = wac.GetMethodRequest(url,ctx,header,false)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode){

                val resultString = wac.GetResultString()

                // A null or empty body leaves statusCode at its earlier value, which is "" on a
                // new instance, and adds nothing to the list.
                if(!resultString.isNullOrEmpty()){
                    val jsonObj = JSONObject(resultString)
                    statusCode = jsonObj.getString("statusCode").toString()

                    if (statusCode == "0"){
                        val data = jsonObj.getJSONObject("data")
                        val arrayTbl = data.getJSONArray("table")
                        // Each table row must hold all three description keys, because org.json
                        // getString throws on a missing key; that exception reaches the catch
                        // below, is logged, and is rethrown.
                        for (i in 0 until arrayTbl.length()) {
                            val jsonObject = arrayTbl.getJSONObject(i)
                            val fundLipper = FundLipperDesc()
                            fundLipper.fvC_DESC_EN = jsonObject.getString("fvC_DESC_EN")
                            fundLipper.fvC_DESC_CN = jsonObject.getString("fvC_DESC_CN")
                            fundLipper.fvC_DESC_BM = jsonObject.getString("fvC_DESC_BM")
                            fundLipperDescList.add(fundLipper)
                        }

                    }

                }


            }else{
                // An HTTP failure is flagged with "-1" and the raw HTTP code rather than a
                // message; only exceptions fill errMsgTitle.msg.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode

            }


        }catch (ex: Exception){

            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG",ex,"Get lipper desc error occurred.")
            this.errMsgTitle.msg  = "ERROR: ${ex.message}"
            throw ex
        }


        return responseCode
    }


    fun getFundLipperDesc():String{
        return this.chooseFundLipperDesc()
    }


    private fun chooseFundLipperDesc():String{

        if(fundLipperDescList.isEmpty()) return ""

        var currentFundLipperDescObj = fundLipperDescList.first()
        var displayDescription:String? = ""
        // The language is matched by substring, ignoring case, in the order EN, MS, ZH, and a
        // null, empty or unmatched setting falls back to English. A null description field comes
        // out as the text "null" through toString.
        if (languageSelected.isNullOrEmpty() || languageSelected.contains(
                LanguageCompare.LANG_EN.language, ignoreCase = true)){
            displayDescription = currentFundLipperDescObj.fvC_DESC_EN
        }else if (languageSelected.contains(LanguageCompare.LANG_MS.language, ignoreCase = true)){
            displayDescription = currentFundLipperDescObj.fvC_DESC_BM
        }else if (languageSelected.contains(LanguageCompare.LANG_ZH.language, ignoreCase = true)){
            displayDescription = currentFundLipperDescObj.fvC_DESC_CN
        }else {
            displayDescription = currentFundLipperDescObj.fvC_DESC_EN
        }



        return displayDescription.toString()
    }

}
