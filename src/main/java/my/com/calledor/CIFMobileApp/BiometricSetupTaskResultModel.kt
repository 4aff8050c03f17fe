/*
 * Mutable holder for a task outcome: a success flag, an error message, a biometric flag and an
 * optional Authenticate.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.Authenticate

class BiometricSetupTaskResultModel {
    var ErrorMessage: String = "";
    var bSuccess: Boolean = false;

    var isBiometric : Boolean = false;
    var Auth : Authenticate? = null
}
