/*
 * Mutable holder pairing an Int action code with a message String.
 */
package my.com.calledor.CIFMobileApp

class initInBackgroundResultModel {
    var actionCode: Int = 0
    var InitMessage: String = ""
}
