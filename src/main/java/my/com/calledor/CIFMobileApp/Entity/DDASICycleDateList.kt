/*
 * Pairs a payment gateway string with a list of DDAChildDateList; the list starts empty, not null.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.util.ArrayList

class DDASICycleDateList {
    var paymentGateway = ""
    var cycleDate: ArrayList<DDAChildDateList> =
        arrayListOf()
}
