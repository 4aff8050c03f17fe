/*
 * Mutable list-item holder whose fields are all nullable but start non-null, as empty strings,
 * zeros or false.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundItemModel {
    var fundName:String?=""
    var priceDate:String?=""
    var priceUnit:Float?= 0.0f
    var priceFloat:Float?= 0.0f
    var annualisedReturn:Double?= 0.0
    var fundCategory:String?=""
    var riskLevel:Int?= 0
    var hasShariah:Boolean?= false
    var volatility:Double?= 0.0
    var volatilityType:String?= ""
    var isFav: Boolean? =false
    var fundType:String?=""
}
