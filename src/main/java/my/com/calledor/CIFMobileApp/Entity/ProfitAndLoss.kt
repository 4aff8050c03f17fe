/*
 * Carries per-account profit and loss figures for one scheme code and passes them between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the fields in
 * the same sequence: two strings, eight doubles, a string, then six doubles. CREATOR rebuilds
 * objects through that constructor.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

class ProfitAndLoss() : Parcelable {
        var accountNo : String? = ""
        var schemeCode: String? = ""

        var unrealisedPL: Double?=0.0

        var realisedPL : Double?=0.0

        var returns: Double?=0.0

        var unrealisedPLPerc: Double?=0.0

        var investmentCost: Double?=0.0

        var avgCostPerUnit: Double?=0.0

        var bidPrice: Double?=0.0

        var bidPricePerc: Double?=0.0

        var pricingDate: String? = ""

        var units: Double?=0.0

        var availableUnits: Double?=0.0

        var marketValue :Double ?=0.0

        var proceeds:Double?=0.0

        var amountPaid:Double?=0.0

        var switchTrIn:Double?=0.0


    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on only one side shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
            accountNo = parcel.readString()
            schemeCode = parcel.readString()
            // writeValue stores a type tag with each value, so a null Double comes back as null.
            // The as? cast leaves the field null instead of throwing if the tag names another
            // type.
            unrealisedPL = parcel.readValue(Double::class.java.classLoader) as? Double
            realisedPL = parcel.readValue(Double::class.java.classLoader) as? Double
            returns = parcel.readValue(Double::class.java.classLoader) as? Double
            unrealisedPLPerc = parcel.readValue(Double::class.java.classLoader) as? Double
            investmentCost = parcel.readValue(Double::class.java.classLoader) as? Double
            avgCostPerUnit = parcel.readValue(Double::class.java.classLoader) as? Double
            bidPrice = parcel.readValue(Double::class.java.classLoader) as? Double
            bidPricePerc = parcel.readValue(Double::class.java.classLoader) as? Double
            pricingDate = parcel.readString()
            units = parcel.readValue(Double::class.java.classLoader) as? Double
            availableUnits = parcel.readValue(Double::class.java.classLoader) as? Double
            marketValue = parcel.readValue(Double::class.java.classLoader) as? Double
            proceeds = parcel.readValue(Double::class.java.classLoader) as? Double
            amountPaid = parcel.readValue(Double::class.java.classLoader) as? Double
            switchTrIn = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    /**
     * flags is never consulted and every field is written. Strings use writeString, and nullable
     * doubles use writeValue so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNo)
        parcel.writeString(schemeCode)
        parcel.writeValue(unrealisedPL)
        parcel.writeValue(realisedPL)
        parcel.writeValue(returns)
        parcel.writeValue(unrealisedPLPerc)
        parcel.writeValue(investmentCost)
        parcel.writeValue(avgCostPerUnit)
        parcel.writeValue(bidPrice)
        parcel.writeValue(bidPricePerc)
        parcel.writeString(pricingDate)
        parcel.writeValue(units)
        parcel.writeValue(availableUnits)
        parcel.writeValue(marketValue)
        parcel.writeValue(proceeds)
        parcel.writeValue(amountPaid)
        parcel.writeValue(switchTrIn)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Android framework can find it when unparcelling. newArray returns
     * an array of nulls sized for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ProfitAndLoss> {
        override fun createFromParcel(parcel: Parcel): ProfitAndLoss {
            return ProfitAndLoss(parcel)
        }

        override fun newArray(size: Int): Array<ProfitAndLoss?> {
            return arrayOfNulls(size)
        }
    }
}
