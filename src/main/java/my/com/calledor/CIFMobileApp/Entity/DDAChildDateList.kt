/*
 * Mutable pair of a value and its description text, both starting empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class DDAChildDateList {
    var value: String = ""
    var description: String = ""
}
