/*
 * Wraps a profile with pacNo and serialNo strings. The profile starts as an empty
 * UserProfileItemModel rather than null.
 */
package my.com.calledor.CIFMobileApp.Entity

class UserProfileUpdateModel {
    var pacNo: String? = ""
    var serialNo: String? = ""
    var profile: UserProfileItemModel? = UserProfileItemModel()

}
