/*
 * Carries one reward voucher record between Android components by writing its twelve strings and a
 * redeemed flag to a Parcel and reading them back. Both directions use the same fixed field order,
 * so the parcel constructor and writeToParcel must change together.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

class VoucherItemModel : Parcelable {
    var rewardId: String? = ""
    var rewardType: String? = ""
    var rewardName: String? = ""
    var rewardDesc: String? = ""
    var iconName: String? = ""
    var tncFileName: String? = ""
    var tncFileString: String? = ""
    var redemptionType: String? = ""
    var redemptionStatus: String? = ""
    var redemptionCode: String? = ""
    var expiryDate: String? = ""
    var claimByDate: String? = ""
    var redeemed: Boolean? = false

    constructor()

    /**
     * Each readString takes the next value in the parcel. Swapping two lines here silently gives
     * one field another field's text instead of failing.
     */
    constructor(parcel: Parcel) : this() {
        rewardId = parcel.readString()
        rewardType = parcel.readString()
        rewardName = parcel.readString()
        rewardDesc = parcel.readString()
        iconName = parcel.readString()
        tncFileName = parcel.readString()
        tncFileString = parcel.readString()
        redemptionType = parcel.readString()
        redemptionStatus = parcel.readString()
        redemptionCode = parcel.readString()
        expiryDate = parcel.readString()
        claimByDate = parcel.readString()
        // The flag goes through readValue because readString cannot carry a Boolean. A null or
        // non-Boolean value becomes null through the safe cast.
        redeemed = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewardId)
        parcel.writeString(rewardType)
        parcel.writeString(rewardName)
        parcel.writeString(rewardDesc)
        parcel.writeString(iconName)
        parcel.writeString(tncFileName)
        parcel.writeString(tncFileString)
        parcel.writeString(redemptionType)
        parcel.writeString(redemptionStatus)
        parcel.writeString(redemptionCode)
        parcel.writeString(expiryDate)
        parcel.writeString(claimByDate)
        // Written last, so it must stay the last read in the parcel constructor.
        parcel.writeValue(redeemed)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable mechanism finds this companion by its CREATOR name. newArray returns an array
     * of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<VoucherItemModel> {
        override fun createFromParcel(parcel: Parcel): VoucherItemModel {
            return VoucherItemModel(parcel)
        }

        override fun newArray(size: Int): Array<out VoucherItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
