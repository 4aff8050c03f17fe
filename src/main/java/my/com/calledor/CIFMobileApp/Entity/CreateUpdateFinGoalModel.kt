/*
 * Holds a financial goal's ids, objective, CIF reference and linked account numbers. The ids
 * default to 0 and the account list defaults to empty.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.util.ArrayList

class CreateUpdateFinGoalModel {
    var finGoalID:Int?=0
    var finGoalCatID:Int?=0
    var objective:String?=""
    var cifRefNo:String?=""
    var accountNoList:List<String>?= ArrayList()
}
