/*
 * Describes one menu entry with an optional icon, title, link and link type, shown by default.
 */
package my.com.calledor.CIFMobileApp.Entity

class PreLoginMenuItemModel
{
    var iconString: String? = null
    var itemTitle = ""
    var link: String? = null
    var linkType: String? = null
    var show: Boolean = true
}
