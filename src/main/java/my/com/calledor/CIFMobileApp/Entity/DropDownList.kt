package my.com.calledor.CIFMobileApp.Entity

/**
 * One option of a server-supplied dropdown: the text shown and the value sent back.
 */
class DropDownList {
    /**
     * Both fields default to an empty string, never null.
     */
    var title: String = ""
    var value: String = ""
}
