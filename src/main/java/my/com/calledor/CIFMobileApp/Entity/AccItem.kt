/*
 * Holds one account's holding in a fund, covering fund, unit, price, status and flag fields, and
 * lets Android copy it between components as a Parcel. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor reads them back in exactly that sequence. CREATOR hands
 * that constructor to Android. The sequence differs from the order of the field declarations, and
 * that sequence is the only contract between the two sides. Nullable numbers and flags travel
 * through writeValue/readValue, so a null survives the round trip, while a few non-null flags are
 * packed as single bytes.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so an instance built with no arguments is usable before any data is
 * assigned.
 */
class AccItem() : Parcelable {
    var agentCode: String? = ""
    var accountNo: String? = ""
    var amount: Double? = 0.00
    var units: Double? = 0.00
    var availableUnits: Double? = 0.00
    var tranDate: String? = ""
    var fundCode: String? = ""
    var fundAbbr: String? = ""
    var fundDesc: String? = ""
    var fundShortDesc: String? = ""
    var fundCat: String? = ""
    var fundCatCode: String? = ""
    var bidChangePerc: Double? = 0.00
    var nav: Double? = 0.00
    var navDate: String? = ""
    var displaySchCatCode: String? = ""
    var utcPRS: String? = ""
    var otherCat: String? = ""
    var jntName: String? = ""
    var agentServicingName: String? = ""
    var authToOperateDesc: String? = ""
    var reinvestOptDesc: String? = ""
    var mgqp: Double? = 0.00
    var availableUnitsB: Double? = 0.00
    var availableUnitsA: Double? = 0.00
    var availableUnitsVes: Double? = 0.00
    var investType: String? = ""
    var isTopUpAllowed: String? = ""
    var isAllowedDDA: String? = ""
    var accStatus: String? = ""
    var isWargaEmas: String? = ""
    var investTypeAI: String? = ""
    var investTypeDDA: String? = ""
    var fundStatus: String? = ""
    var eCommPAI: String? = ""
    var eCommSiDDI: String? = ""
    var schemeStatus: String? = ""
    var holdingType: String? = ""
    var eraYN: String? = ""
    var prsDefaultOption: String? = ""
    var hasInsurance: Boolean? = false
    var distPolicyEn: String? = ""
    var distPolicyCn: String? = ""
    var distPolicyBm: String? = ""

    /**
     * Starts as an empty ProfitAndLoss, but after unparcelling it is null if null was written.
     */
    var profitAndLoss: ProfitAndLoss? = ProfitAndLoss()

    /**
     * These non-null flags default to permissive values until they are overwritten.
     */
    var canDoDDA: Boolean = true
    var canDoTopUp: Boolean = true
    var riskLevel: Int = 1
    var minAgeDefault: Double? = 0.00
    var maxAgeDefault: Double? = 0.00
    var pbFundYN: String? = ""
    /**
     * isPRS, isEPF and isCash are parcelled as single bytes, but isShariah is parcelled through
     * writeValue, so each must keep its own encoding on both sides.
     */
    var isPRS: Boolean = false
    var isEPF: Boolean = false
    var isCash: Boolean = false
    var isShariah: Boolean = false

    /**
     * Calls this() first, so every default is in place, and then overwrites each field. Each read
     * must sit at the same position as its write in writeToParcel; inserting a field on only one
     * side shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        agentCode = parcel.readString()
        accountNo = parcel.readString()
        // writeValue records a type tag, so a null Double comes back as null, and `as? Double`
        // turns any other type into null instead of throwing.
        amount = parcel.readValue(Double::class.java.classLoader) as? Double
        units = parcel.readValue(Double::class.java.classLoader) as? Double
        availableUnits = parcel.readValue(Double::class.java.classLoader) as? Double
        tranDate = parcel.readString()
        // Decodes the 1/0 byte written for isPRS; any non-zero byte reads as true.
        isPRS = parcel.readByte() != 0.toByte()
        isEPF = parcel.readByte() != 0.toByte()
        isCash = parcel.readByte() != 0.toByte()
        fundCode = parcel.readString()
        fundAbbr = parcel.readString()
        fundDesc = parcel.readString()
        fundShortDesc = parcel.readString()
        fundCat = parcel.readString()
        fundCatCode = parcel.readString()
        nav = parcel.readValue(Double::class.java.classLoader) as? Double
        navDate = parcel.readString()
        displaySchCatCode = parcel.readString()
        utcPRS = parcel.readString()
        otherCat = parcel.readString()
        jntName = parcel.readString()
        agentServicingName = parcel.readString()
        authToOperateDesc = parcel.readString()
        reinvestOptDesc = parcel.readString()
        mgqp =  parcel.readValue(Double::class.java.classLoader) as? Double
        availableUnitsB = parcel.readValue(Double::class.java.classLoader) as? Double
        availableUnitsA = parcel.readValue(Double::class.java.classLoader) as? Double
        availableUnitsVes = parcel.readValue(Double::class.java.classLoader) as? Double
        investType = parcel.readString()
        isTopUpAllowed = parcel.readString()
        isAllowedDDA = parcel.readString()
        accStatus = parcel.readString()
        isWargaEmas = parcel.readString()
        investTypeAI = parcel.readString()
        investTypeDDA = parcel.readString()
        fundStatus = parcel.readString()
        eCommPAI = parcel.readString()
        eCommSiDDI = parcel.readString()
        schemeStatus = parcel.readString()
        holdingType = parcel.readString()
        eraYN = parcel.readString()
        hasInsurance = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        distPolicyEn= parcel.readString()
        distPolicyCn= parcel.readString()
        distPolicyBm= parcel.readString()
        // From API 33 (TIRAMISU) the typed overload is used, and older devices fall back to the
        // untyped one; both read the same data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            profitAndLoss = parcel.readParcelable(ProfitAndLoss::class.java.classLoader, ProfitAndLoss::class.java)
        } else {
            profitAndLoss = parcel.readParcelable(ProfitAndLoss::class.java.classLoader)
        }

        // Uses a plain cast because writeToParcel always writes these fields as non-null Booleans.
        canDoDDA = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        canDoTopUp = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        // Matches writeInt(riskLevel); readValue here would misread the raw int.
        riskLevel = parcel.readInt()
        isShariah = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        minAgeDefault = parcel.readValue(Double::class.java.classLoader) as? Double
        maxAgeDefault = parcel.readValue(Double::class.java.classLoader) as? Double
        pbFundYN = parcel.readString()
        // bidChangePerc is declared near the top but travels near the end, mirroring its write
        // position.
        bidChangePerc = parcel.readValue(Double::class.java.classLoader) as? Double
        prsDefaultOption = parcel.readString()
    }

    /**
     * Writes the fields in the sequence the Parcel constructor reads them; any new field must be
     * added at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentCode)
        parcel.writeString(accountNo)
        parcel.writeValue(amount)
        parcel.writeValue(units)
        parcel.writeValue(availableUnits)
        parcel.writeString(tranDate)
        // Encodes true as 1 and false as 0; the constructor treats any non-zero byte as true.
        parcel.writeByte((if (isPRS) 1 else 0).toByte())
        parcel.writeByte((if (isEPF) 1 else 0).toByte())
        parcel.writeByte((if (isCash) 1 else 0).toByte())
        parcel.writeString(fundCode)
        parcel.writeString(fundAbbr)
        parcel.writeString(fundDesc)
        parcel.writeString(fundShortDesc)
        parcel.writeString(fundCat)
        parcel.writeString(fundCatCode)
        parcel.writeValue(nav)
        parcel.writeString(navDate)
        parcel.writeString(displaySchCatCode)
        parcel.writeString(utcPRS)
        parcel.writeString(otherCat)
        parcel.writeString(jntName)
        parcel.writeString(agentServicingName)
        parcel.writeString(authToOperateDesc)
        parcel.writeString(reinvestOptDesc)
        parcel.writeValue(mgqp)
        parcel.writeValue(availableUnitsB)
        parcel.writeValue(availableUnitsA)
        parcel.writeValue(availableUnitsVes)
        parcel.writeString(investType)
        parcel.writeString(isTopUpAllowed)
        parcel.writeString(isAllowedDDA)
        parcel.writeString(accStatus)
        parcel.writeString(isWargaEmas)
        parcel.writeString(investTypeAI)
        parcel.writeString(investTypeDDA)
        parcel.writeString(fundStatus)
        parcel.writeString(eCommPAI)
        parcel.writeString(eCommSiDDI)
        parcel.writeString(schemeStatus)
        parcel.writeString(holdingType)
        parcel.writeString(eraYN)
        parcel.writeValue(hasInsurance)
        parcel.writeString(distPolicyEn)
        parcel.writeString(distPolicyCn)
        parcel.writeString(distPolicyBm)
        // Passes flags through to the nested Parcelable; a null profitAndLoss is written as a null
        // marker and read back as null.
        parcel.writeParcelable(profitAndLoss, flags)
        parcel.writeValue(canDoDDA)
        parcel.writeValue(canDoTopUp)
        parcel.writeInt(riskLevel)
        parcel.writeValue(isShariah)
        parcel.writeValue(minAgeDefault)
        parcel.writeValue(maxAgeDefault)
        parcel.writeString(pbFundYN)
        parcel.writeValue(bidChangePerc)
        parcel.writeString(prsDefaultOption)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static creator field it requires when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AccItem> {
        override fun createFromParcel(parcel: Parcel): AccItem {
            return AccItem(parcel)
        }

        /**
         * Returns empty slots that Android fills in itself.
         */
        override fun newArray(size: Int): Array<AccItem?> {
            return arrayOfNulls(size)
        }
    }
}
