package my.com.calledor.CIFMobileApp.Entity

/**
 * One device registered for biometric login, as RetrieveBiometricAuths lists it.
 */
class BiometricItemModel {
    var BiometricAuthID: Int = 0
    var UserID: String = ""
    var PartyID: String = ""
    var ClientID: String = ""
    var DeviceID: String = ""
    var DeviceOS: String = ""
    var DeviceOSVersion: String = ""
    var DeviceModel: String = ""
    var RegStatus: String = ""
    var ActiveStatus: String = ""
    var ActivatedTime: String = ""
}
