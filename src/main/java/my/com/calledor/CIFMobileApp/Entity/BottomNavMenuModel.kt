/*
 * Describes one menu entry as a name, an icon string and a link, all empty by default.
 */
package my.com.calledor.CIFMobileApp.Entity

class BottomNavMenuModel {
    var menuName : String = String()
    var menuIcon: String = String()
    var link: String = String()
}
