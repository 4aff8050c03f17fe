/*
 * Holds contact and classification details for one servicing agent, all as nullable strings that
 * start empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class ServicingUtcItemModel {

    var agentCode : String? = ""

    var agentName : String? = ""

    var contactNo : String? = ""

    var email : String? = ""

    var saNo : String? = ""

    var category : String? = ""

    var riskLevel : String? = ""

    var titleCode : String? = ""

}
