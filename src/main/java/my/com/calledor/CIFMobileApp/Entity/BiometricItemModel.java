package my.com.calledor.CIFMobileApp.Entity;

/**
 * One device registered for biometric login, as RetrieveBiometricAuths lists it. The web API code
 * sets the capitalised fields; the device list reads them through the getters.
 */
public class BiometricItemModel {
    /**
     * Every field starts as 0 or an empty string, so a getter returns null only if a caller has
     * assigned null to the field.
     */
    public int BiometricAuthID = 0;
    public String UserID = "";
    public String PartyID = "";
    public String ClientID = "";
    public String DeviceID = "";
    public String DeviceOS = "";
    public String DeviceOSVersion = "";
    public String DeviceModel = "";
    public String RegStatus = "";
    public String ActiveStatus = "";
    public String ActivatedTime = "";

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public String getActivatedTime() {
        return ActivatedTime;
    }
}
