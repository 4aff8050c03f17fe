/*
 * Fetches annualised returns for a list of fund codes from the web API and turns each returned
 * item into a FundPromoModel kept in annualisedList. getFundAnnualisedReturn reads the configured
 * display year, posts the codes as a JSON array and parses the items. It then fills returnsValue
 * through getReturnsValue and reformats fundDate. When the promo config allows it, the whole list
 * is ranked through sortOrder. Callers read the items back with getFundAnnualisedReturnList after
 * the call, and statusCode and errMsgTitle tell how it ended.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FundPromoModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.PromoFundItemsDateFormatting
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetFundAnnualisedReturn(private val ctx:Context) {
    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set

    /**
     * Read again at the start of every call; getReturnsValue depends on it, so it must be set
     * before items are valued.
     */
    private var annualReturnKey="";

    private val appPreference: IAppPreference =
        AppPreference(
            ctx
        )

    /**
     * Read once when the instance is built, so a token changed later in preferences is not seen by
     * this object.
     */
    private val token = appPreference.GetToken()

    /**
     * Grows across calls: each successful call appends and nothing clears it.
     */
    private var annualisedList:ArrayList<FundPromoModel> = ArrayList()


    fun getFundAnnualisedReturn(wac: WebApiCall, header:HeaderModel, fundCodes:List<String>): Int {
        var responseCode = 0

        annualReturnKey= ReadFileUtils.getStringFromResourceFile(
            ctx,
            FileNameEnum.CONFIG_URL_RESOURCE.filename,
            "Promo_AnnualisedReturnDisplayYear"
        )

        // Wraps each code in quotes and joins them, so codes F1 and F2 become ["F1","F2"] and an
        // empty list becomes [].
        val temp :MutableList<String> = arrayListOf()
        fundCodes.forEach {
            temp.add("\"$it\"")
        }
        val output = temp.joinToString(",", "[", "]")
        try {
            // Writes the token into the caller's header object, which keeps it after this call.
            header.x_token=token.toString()
            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "FundProduct/GetFundAnnualisedReturn",output, ctx,header )

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val respString = wac.GetResultString()
                if (!respString.isNullOrEmpty()) {
                    val json = JSONObject(respString)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        val data = json.getJSONArray("data")
                        // Marks where this call's items begin, so the pass below formats only new
                        // items and never re-parses dates already converted by an earlier call.
                        val startIndex = annualisedList.size
                        for(i in 0 until data.length()){
                            val model = FundPromoModel()
                            val jItems = data.getJSONObject(i)
                            model.schemeCode =jItems.getString("fundCode")
                            model.fundDesc =jItems.getString("fundDesc")
                            model.fundDate =jItems.getString("fundDate")
                            // optDouble gives NaN for an absent or non-numeric field; takeIf turns
                            // that into null, so a missing return stays null rather than zero.
                            model.return1Yr = (jItems.optDouble("annual1yr")).takeIf { !it.isNaN() }
                            model.return3Yr = (jItems.optDouble("annual3yr")).takeIf { !it.isNaN() }
                            model.return5Yr = (jItems.optDouble("annual5yr")).takeIf { !it.isNaN() }
                            model.return10Yr = (jItems.optDouble("annual10yr")).takeIf { !it.isNaN() }
                            model.pbFundYn =jItems.optString("pbFundYn")

                            annualisedList.add(model)
                        }

                        annualisedList.drop(startIndex).forEach { item ->
                            item.returnsValue = getReturnsValue(item)
                            val ld = DateUtils.getLocalDateTimeFromStringWithFormat(
                                item.fundDate.toString(),
                                PromoFundItemsDateFormatting.INPUT_FORMAT.dateFormat)

                            val formattedDate = DateUtils.toString(
                                ld,
                                PromoFundItemsDateFormatting.OUTPUT_FORMAT.dateFormat
                            )

                            item.fundDate = formattedDate.uppercase()
                        }

                        val turnOnPromoSortFilter= ReadFileUtils.getStringFromResourceFile(
                            ctx,
                            FileNameEnum.CONFIG_PROMO.filename,
                            "TurnOnPromoSortFilter"
                        )

                        // An empty setting counts as on; any value other than Y leaves sortOrder
                        // untouched.
                        if(turnOnPromoSortFilter.isEmpty() || turnOnPromoSortFilter =="Y"){
                            // Rank by returns value (descending), then pbFundYn, then fund description
                            var annualisedList1 =
                                annualisedList
                                    .sortedWith(
                                        compareByDescending<FundPromoModel> { it.returnsValue }
                                            .thenBy { it.pbFundYn }
                                            .thenBy { it.fundDesc }
                                    )
                            // Ranks start at 1 and cover earlier calls' items too. Example: B
                            // 12.5, A 8.0, C null gives B 1, A 2, C 3, since nulls sort last when
                            // descending. With a shared schemeCode, find always lands on the first
                            // entry, so the other gets no rank here.
                            annualisedList1.forEachIndexed { index, model ->
                                val dbIndex=index+1
                                annualisedList.find { it.schemeCode == model.schemeCode }?.sortOrder=dbIndex
                            }
                        }

                    }
                }
            }else{
                // statusCode becomes -1 and the raw HTTP code is kept, and the method still
                // returns that code.
                statusCode = "-1"
                errMsgTitle.responseCode=responseCode
            }
        } catch (ex: Exception) {
            logErrMsg(
                "NATIVE_ERROR_TAG",ex,"Get fund annualised return error occurred."
            )
            errMsgTitle.msg="ERROR: " + ex.message
            // Errors are not rethrown; the caller gets 500, while a statusCode already parsed and
            // any items already added stay in place.
            return 500
        }

        return responseCode
    }

    /**
     * Returns a new list, but the FundPromoModel objects in it are the same ones held here.
     */
    fun getFundAnnualisedReturnList(): List<FundPromoModel> {
        return  annualisedList.toList()
    }

    /**
     * Codes 1, 3, 5 and 10 pick that return field; any other value falls back to the one-year
     * return, and the result may be null.
     */
    private fun getReturnsValue(promoItem: FundPromoModel) : Double? {
        when (annualReturnKey) {
            "1" -> {
                return promoItem.return1Yr
            }
            "3" -> {
                return promoItem.return3Yr
            }
            "5" -> {
                return promoItem.return5Yr
            }
            "10" -> {
                return promoItem.return10Yr
            }
            else -> {
                return promoItem.return1Yr
            }
        }
    }
}
