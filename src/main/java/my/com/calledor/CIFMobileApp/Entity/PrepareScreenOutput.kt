/*
 * Holds screen flags and a label as nullable strings, each starting as an empty string rather than
 * null.
 */
package my.com.calledor.CIFMobileApp.Entity

class PrepareScreenOutput {
   var displayServiceYesNoYN : String? = ""

   var displayExecutionOnlyYN : String? = ""

   var executionYesLabel : String? = ""

   var displayExecutionNoYN : String? = ""

   var displayHigherRiskYN : String? = ""

   var enableNextButton : String? = ""

   var isExistEmptySANoForServicingAgentYN : String? = ""


}
