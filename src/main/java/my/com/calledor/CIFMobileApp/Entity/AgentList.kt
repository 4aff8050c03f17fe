/*
 * Mutable holder for one agent record. All thirteen fields are nullable strings that start empty,
 * and flag-like values such as pbFundYN and pinkYN stay strings rather than Booleans.
 */
package my.com.calledor.CIFMobileApp.Entity

class AgentList {
    var agentName : String? = String()
    var agentServicing : String? = String()
    var pbFundYN : String? = String()
    var pinkYN : String? = String()
    var displayOrder : String? = String()
    var agentType : String? = String()
    var agentCategory : String? = String()
    var riskCategory : String? = String()
    var saNo : String? = String()
    var cifRefNo : String? = String()
    var receivedDate : String? = String()
    var utcNricNew : String? = String()
    var utcNricOld : String? = String()
}
