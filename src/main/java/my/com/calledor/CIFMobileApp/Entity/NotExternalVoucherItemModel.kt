package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The voucher handed from the voucher details to the merchant page. Parcelable so it can travel in
 * the navigation Bundle.
 */
class NotExternalVoucherItemModel : Parcelable {
    var rewardName: String? = ""
    var rewardType: String? = ""
    var redemptionCode: String? = ""
    var isInternal: Boolean = false

    constructor()

    /**
     * Read order must mirror writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this() {
        rewardName = parcel.readString()
        rewardType = parcel.readString()
        redemptionCode = parcel.readString()
        // Parcel has writeBoolean only from API 29, so the flag travels as the int 1 or 0.
        isInternal = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewardName)
        parcel.writeString(rewardType)
        parcel.writeString(redemptionCode)
        parcel.writeInt(if (isInternal) 1 else 0)
    }

    override fun describeContents(): Int {
        // 0 means the contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotExternalVoucherItemModel> {
        override fun createFromParcel(parcel: Parcel): NotExternalVoucherItemModel {
            return NotExternalVoucherItemModel(parcel)
        }

        override fun newArray(size: Int): Array<out NotExternalVoucherItemModel?> {
            // This only allocates the array; the framework fills in its entries.
            return arrayOfNulls(size)
        }
    }
}
