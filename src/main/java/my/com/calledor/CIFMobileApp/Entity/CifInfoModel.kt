/*
 * Holds one customer's personal, identity, address and contact details as nullable strings, and
 * lets Android pass the object between components as a Parcelable. writeToParcel writes all 25
 * fields in a fixed order. CREATOR.createFromParcel calls the Parcel constructor, which reads the
 * fields back in that same order. Because a Parcel stores values by position and not by name, the
 * field lists in both methods must always match one for one.
 */
package my.com.calledor.CIFMobileApp.Entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every field as an empty string, and callers fill the fields
 * by assignment.
 */
class CifInfoModel():Parcelable {
    var name:String?=""
    var idNo:String?=""
    var idType:String?=""
    var idTypeDesc:String?=""
    var ppIssueCtrCode:String?=""
    var ppIssueCtrDesc:String?=""
    var nationality:String?=""
    var titleDesc:String?=""
    var maritalDesc:String?=""
    var genderDesc:String?=""
    var raceDesc:String?=""
    var empStatusDesc:String?=""
    var occDesc:String?=""
    var incomeDesc:String?=""
    var address1:String?=""
    var address2:String?=""
    var address3:String?=""
    var postCode:String?=""
    var cityDesc:String?=""
    var state:String?=""
    var ctrDesc:String?=""
    var telOff:String?=""
    var telRes:String?=""
    var handPhone:String?=""
    var email:String?=""

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field. A field
     * written as null comes back as null, not as an empty string.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        idNo = parcel.readString()
        idType = parcel.readString()
        idTypeDesc = parcel.readString()
        ppIssueCtrCode = parcel.readString()
        ppIssueCtrDesc = parcel.readString()
        nationality = parcel.readString()
        titleDesc = parcel.readString()
        maritalDesc = parcel.readString()
        genderDesc = parcel.readString()
        raceDesc = parcel.readString()
        empStatusDesc = parcel.readString()
        occDesc = parcel.readString()
        incomeDesc = parcel.readString()
        address1 = parcel.readString()
        address2 = parcel.readString()
        address3 = parcel.readString()
        postCode = parcel.readString()
        cityDesc = parcel.readString()
        state = parcel.readString()
        ctrDesc = parcel.readString()
        telOff = parcel.readString()
        telRes = parcel.readString()
        handPhone = parcel.readString()
        email = parcel.readString()
    }

    /**
     * The flags argument is not used. Each of the 25 fields is written whether or not it is null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(idNo)
        parcel.writeString(idType)
        parcel.writeString(idTypeDesc)
        parcel.writeString(ppIssueCtrCode)
        parcel.writeString(ppIssueCtrDesc)
        parcel.writeString(nationality)
        parcel.writeString(titleDesc)
        parcel.writeString(maritalDesc)
        parcel.writeString(genderDesc)
        parcel.writeString(raceDesc)
        parcel.writeString(empStatusDesc)
        parcel.writeString(occDesc)
        parcel.writeString(incomeDesc)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(address3)
        parcel.writeString(postCode)
        parcel.writeString(cityDesc)
        parcel.writeString(state)
        parcel.writeString(ctrDesc)
        parcel.writeString(telOff)
        parcel.writeString(telRes)
        parcel.writeString(handPhone)
        parcel.writeString(email)
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so that the Android Parcelable machinery can find it
     * when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<CifInfoModel> {
        override fun createFromParcel(parcel: Parcel): CifInfoModel {
            return CifInfoModel(parcel)
        }

        /**
         * Every one of the size slots starts as null until the framework fills it.
         */
        override fun newArray(size: Int): Array<CifInfoModel?> {
            return arrayOfNulls(size)
        }
    }


}
