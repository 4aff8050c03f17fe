/*
 * Holds one fund record as a flat set of mutable properties, with no methods or logic. Every
 * property is nullable but starts from a non-null default (an empty string, 0 or 0.00F), so a new
 * instance reads as blank rather than null until something assigns null. Callers read and write
 * the fields directly.
 */
package my.com.calledor.CIFMobileApp.Entity

class EffectiveFundList {
    var scheme_Code: String? = ""
    var scheme_Desc: String? = ""
    var scheme_Mnemonic: String? = ""
    var scheme_Short_Desc: String? = ""
    var fund_Desc_Abbr: String? = ""
    var pb_Fund_Yn: String? = ""
    var fund_Series_Desc: String? = ""
    var scheme_Group: String? = ""
    var scheme_Group_Desc: String? = ""
    var schCategory_Code: String? = ""
    var schCategory_Name: String? = ""
    var fund_Status: String? = ""
    var scheme_Status: String? = ""
    var svc_Charge_Percent : String? = ""
    var fund_Status_II  : String? = ""
    var fund_Status_AI  : String? = ""
    var online_Fund_Yn  : String? = ""
    var currency_Code  : String? = ""
    var dist_Instruction  : String? = ""
    /**
     * risk_Level is the only Int property, and it defaults to 0 rather than to an empty value.
     */
    var risk_Level: Int? = 0
    var scheme_Start_Date: String? = ""
    var islamic : String? = ""
    var islamic_Desc  : String? = ""
    var wholesales_Fund: String? = ""
    /**
     * Figures such as annual_3yr and the return_ and annual_ fields below are kept as strings, so
     * any arithmetic or sorting on them must parse them first and handle the empty default.
     */
    var annual_3yr: String? = ""
    var epf   : String? = ""
    var benchmark  : String? = ""
    var objective_EN : String? = ""
    var objective_CN  : String? = ""
    var objective_BM   : String? = ""
    var dist_Policy_EN    : String? = ""
    var dist_Policy_CN    : String? = ""
    var dist_Policy_BM    : String? = ""
    var foreign_Exposure_Code  : String? = ""
    var foreign_Exposure_EN  : String? = ""
    var foreign_Exposure_CN   : String? = ""
    var foreign_Exposure_BM   : String? = ""
    var svr_Charge_Display    : String? = ""
    var free_Insurance  : String? = ""
    var fvc_EN    : String? = ""
    var fvc_CN    : String? = ""
    var fvc_BM   : String? = ""
    var fvc_Short_EN   : String? = ""
    var fvc_Short_CN   : String? = ""
    var fvc_Short_BM   : String? = ""
    var fvf   : String? = ""
    var fv_End_Date    : String? = ""
    var fv_Rpt_Date  : String? = ""
    var return_1yr: String? = ""
    var return_3yr: String? = ""
    var return_5yr  : String? = ""
    var return_10yr  : String? = ""
    var return_Si  : String? = ""
    var annual_1yr  : String? = ""
    var annual_5yr  : String? = ""
    var annual_10yr  : String? = ""
    var annual_Si  : String? = ""
    var return_EndDate   : String? = ""
    var fund_Size_Million  : String? = ""
    var fund_Size_Date   : String? = ""

    /**
     * bidPrice and return_Ytd are the only Float fields, both starting at 0.00F.
     */
    var bidPrice: Float? = 0.00F
    var fundDate: String? = ""
    var return_Ytd:  Float? = 0.00F
    var other_Category: String? = ""
    var serviceCharge: String? = ""
    var salesCharge: String? = ""

}
