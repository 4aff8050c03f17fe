/*
 * Carries one fund target price record between Android components by flattening its eleven fields
 * into a Parcel and rebuilding them. The parcel constructor and writeToParcel must handle the
 * fields in the same order, because a Parcel is read back in sequence, not by field name.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class TargetPriceItemModel: Parcelable {
    var targetPriceId: Int? = 0
    var partyId: String? = ""
    var fundCode: String? = ""
    var targetFundPrice: BigDecimal? = BigDecimal(0.0)
    var dateSet: String? = ""
    var fundName: String? = ""
    var fundAbbr: String? = ""
    var bidPrice: String? = ""
    var navDate: String? = ""
    var targetHitNavDate: String? = ""
    var targetHitNav: String? = ""

    constructor()

    /**
     * Reads values in exactly the order writeToParcel wrote them, so a new field must go in at the
     * same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        // readValue returns whatever typed value was written. The safe cast turns a null or any
        // non-Int value into null instead of throwing.
        targetPriceId = parcel.readValue(Int::class.java.classLoader) as? Int
        partyId = parcel.readString()
        fundCode = parcel.readString()
        targetFundPrice = parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal
        dateSet = parcel.readString()
        fundName = parcel.readString()
        fundAbbr = parcel.readString()
        bidPrice = parcel.readString()
        navDate = parcel.readString()
        targetHitNavDate = parcel.readString()
        targetHitNav = parcel.readString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(targetPriceId)
        parcel.writeString(partyId)
        parcel.writeString(fundCode)
        // writeValue stores the BigDecimal in its serializable form, so the reader must use
        // readValue with a cast rather than readString.
        parcel.writeValue(targetFundPrice)
        parcel.writeString(dateSet)
        parcel.writeString(fundName)
        parcel.writeString(fundAbbr)
        parcel.writeString(bidPrice)
        parcel.writeString(navDate)
        parcel.writeString(targetHitNavDate)
        parcel.writeString(targetHitNav)
    }


    override fun describeContents(): Int {
        return 0
    }


    /**
     * Named CREATOR so the Parcelable mechanism can find it when rebuilding instances.
     */
    companion object CREATOR: Parcelable.Creator<TargetPriceItemModel> {
        override fun createFromParcel(parcel: Parcel): TargetPriceItemModel {
            return TargetPriceItemModel(
                parcel)
        }

        override fun newArray(size: Int): Array<TargetPriceItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
