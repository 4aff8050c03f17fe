/*
 * Carries one fund holding (fund, account number, amount, units, latest price, profit and loss,
 * insurance flag) as a Parcelable, so Android can pass it inside an Intent or Bundle.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order into a new instance.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

class AccountItem() : Parcelable {
    var fundName : String? = String()
    var fundCategory: String? = String()
    var accNo : String? = String()
    var accAmount : Double? = 0.00
    var totalUnits : Double? = 0.00
    var lastPriceDate : String? = String()
    var lastPrice: Float? = 0.00f
    var priceFloat: Float? = 0.00f
    var unrealisedPlAmount: Double? = 0.00
    var plPercent: Double? = 0.00
    var utc: String? = String()
    var hasInsurance: Boolean? = false

    /**
     * Reads must mirror writeToParcel field for field. A swap shifts values into the wrong
     * properties, and the as? casts then quietly give null.
     */
    constructor(parcel: Parcel) : this() {
        fundName = parcel.readString()
        fundCategory = parcel.readString()
        accNo = parcel.readString()
        accAmount = parcel.readValue(Double::class.java.classLoader) as? Double
        totalUnits = parcel.readValue(Double::class.java.classLoader) as? Double
        lastPriceDate = parcel.readString()
        lastPrice = parcel.readValue(Float::class.java.classLoader) as? Float
        priceFloat = parcel.readValue(Float::class.java.classLoader) as? Float
        unrealisedPlAmount = parcel.readValue(Double::class.java.classLoader) as? Double
        plPercent = parcel.readValue(Double::class.java.classLoader) as? Double
        utc = parcel.readString()
        hasInsurance = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fundName)
        parcel.writeString(fundCategory)
        parcel.writeString(accNo)
        // writeValue tags each value with its type, so a null Double or Float comes back as null
        // rather than 0.
        parcel.writeValue(accAmount)
        parcel.writeValue(totalUnits)
        parcel.writeString(lastPriceDate)
        parcel.writeValue(lastPrice)
        parcel.writeValue(priceFloat)
        parcel.writeValue(unrealisedPlAmount)
        parcel.writeValue(plPercent)
        parcel.writeString(utc)
        parcel.writeValue(hasInsurance)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it. newArray returns nulls for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AccountItem> {
        override fun createFromParcel(parcel: Parcel): AccountItem {
            return AccountItem(parcel)
        }

        override fun newArray(size: Int): Array<AccountItem?> {
            return arrayOfNulls(size)
        }
    }

}
