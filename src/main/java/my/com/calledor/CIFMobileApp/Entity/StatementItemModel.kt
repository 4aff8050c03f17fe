/*
 * Describes one statement entry by id, type, date, fund and scheme, plus display name and date.
 */
package my.com.calledor.CIFMobileApp.Entity

class StatementItemModel {
    var stmtID: String? = ""

    var stmtType : String? = ""

    var stmtDate: String? = ""

    var fund: String? = ""

    var displayName : String? = ""

    var displayDate: String? = ""

    var stmtScheme: String? = ""
}
