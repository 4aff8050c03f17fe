/*
 * Mutable holder pairing a download message with an integer action code.
 */
package my.com.calledor.CIFMobileApp

class InitBackgroundDownloadFileResultModel {
    var downloadFileMsg = ""
    var actionCode : Int = 0
}
