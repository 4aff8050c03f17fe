/*
 * Carries one holding's money figures and an indicator string, and lets them pass between Android
 * components as a Parcelable. writeToParcel writes the six Doubles with writeValue, then the
 * indicator, and the Parcel constructor reads them back in that same order. If the write and read
 * orders drift apart, values land in the wrong fields, so both must change together. The platform
 * calls the CREATOR companion to rebuild single instances and arrays.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

class PortfolioHoldingItemModel() : Parcelable {
    var itemIndicator: String? = ""
    var marketValue: Double? = null
    var unrealisedPnL: Double? = null
    var unrealisedPnLPercent: Double? = null
    var realisedPnL: Double? = null
    var investmentCost: Double? = null
    var returnValue: Double? = null

    constructor(parcel: Parcel) : this() {
        // Because writeValue stores null as its own marker, readValue returns null here, and the
        // safe cast keeps it null instead of throwing. This lets absent figures survive the round
        // trip.
        marketValue = parcel.readValue(Double::class.java.classLoader) as? Double
        unrealisedPnL = parcel.readValue(Double::class.java.classLoader) as? Double
        unrealisedPnLPercent = parcel.readValue(Double::class.java.classLoader) as? Double
        realisedPnL = parcel.readValue(Double::class.java.classLoader) as? Double
        investmentCost = parcel.readValue(Double::class.java.classLoader) as? Double
        returnValue = parcel.readValue(Double::class.java.classLoader) as? Double
        itemIndicator = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(marketValue)
        parcel.writeValue(unrealisedPnL)
        parcel.writeValue(unrealisedPnLPercent)
        parcel.writeValue(realisedPnL)
        parcel.writeValue(investmentCost)
        parcel.writeValue(returnValue)
        parcel.writeString(itemIndicator)
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortfolioHoldingItemModel> {
        override fun createFromParcel(parcel: Parcel): PortfolioHoldingItemModel {
            return PortfolioHoldingItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PortfolioHoldingItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
