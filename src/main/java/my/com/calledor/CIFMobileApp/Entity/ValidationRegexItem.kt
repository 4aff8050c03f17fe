/*
 * Holds three nullable strings for postcode, phone number and address patterns, each empty by
 * default.
 */
package my.com.calledor.CIFMobileApp.Entity

class ValidationRegexItem {
    var postCodeRegex: String? = ""
    var phoneNoRegex: String? = ""
    var addressRegex: String? = ""
}
