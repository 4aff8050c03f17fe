/*
 * Holds a user's contact details in two parallel address blocks, mailing and residential. Each
 * block has three address lines, a country code and description, a city, a postcode and a state.
 * sameAsMail is only a flag, and this class never copies one block into the other.
 */
package my.com.calledor.CIFMobileApp.Entity

class UserProfileItemModel {
    var sameAsMail: Boolean = false
    var partyId: String? = ""
    var emailAdd: String? = ""
    var telephoneOff: String? = ""
    var telephoneRes: String? = ""
    var mailAdd1: String? = ""
    var mailAdd2: String? = ""
    var mailAdd3: String? = ""
    var mailCountryCode: String? = ""
    var mailCountryDesc: String? = ""
    var mailCityDesc: String? = ""
    var mailPostCode: String? = ""
    var mailState: String? = ""
    var resAdd1: String? = ""
    var resAdd2: String? = ""
    var resAdd3: String? = ""
    var resCountryCode: String? = ""
    var resCountryDesc: String? = ""
    var resCityDesc: String? = ""
    var resPostCode: String? = ""
    var resState: String? = ""

}
