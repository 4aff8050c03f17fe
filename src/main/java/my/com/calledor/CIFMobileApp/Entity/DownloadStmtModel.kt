/*
 * Holds a statement's id, date and type as nullable strings, each defaulting to empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class DownloadStmtModel {
    var stmtId: String?= ""
    var stmtDate: String? = ""
    var stmtType: String? = ""
}
