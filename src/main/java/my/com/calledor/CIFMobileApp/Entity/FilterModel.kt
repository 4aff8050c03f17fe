/*
 * Holds one set of filter choices (dropdown item lists, string lists, a risk level and several
 * yes/no flags) and lets a caller take a copy through clone(). The copy gets fresh lists, so
 * adding to or removing from the copy's lists leaves the source's lists unchanged, and the
 * reverse.
 */
package my.com.calledor.CIFMobileApp.Entity

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class FilterModel : Cloneable
{
    public override fun clone(): FilterModel
    {
        // super.clone() copies every field by reference, so the lines below replace each list with
        // a new one; without them both objects would share the same ArrayList instances.
        val clone = super.clone() as FilterModel
        // Each dropdown item is replaced by its own clone() result, so the three item lists hold
        // separate item objects rather than shared ones.
        clone.utcList = ArrayList(utcList?.map { it.clone() }?: arrayListOf())
        clone.prscList = ArrayList(prscList?.map { it.clone() }?: arrayListOf())
        clone.filterAccList = ArrayList(filterAccList?.map { it.clone() }?: arrayListOf())
        clone.filterMandateList = filterMandateList
        // String lists are copied only at list level; sharing the String elements is harmless
        // because Kotlin strings are immutable.
        clone.fundCategoryList = ArrayList(fundCategoryList?: arrayListOf())
        clone.geoAllocList = ArrayList(geoAllocList?: arrayListOf())
        clone.thematicList = ArrayList(thematicList?: arrayListOf())
        clone.currencyExposureList = ArrayList(currencyExposureList?: arrayListOf())
        clone.portfolioObjList = ArrayList(portfolioObjList?: arrayListOf())
        clone.extraFilterList = ArrayList(extraFilterList?: arrayListOf())
        clone.fundSeriesList = fundSeriesList
        clone.riskLevelFilter = riskLevelFilter
        clone.isShariahBased = isShariahBased
        clone.isNonShariahBased = isNonShariahBased
        clone.isEpf = isEpf
        clone.haveFreeInsurance = haveFreeInsurance
        clone.fundName = fundName
        return clone
    }

    var utcList: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    var prscList: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    var filterAccList: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    var filterMandateList: String = ""

    var fundCategoryList: ArrayList<String> = arrayListOf()
    var geoAllocList: ArrayList<String> = arrayListOf()
    var thematicList: ArrayList<String> = arrayListOf()
    var currencyExposureList: ArrayList<String> = arrayListOf()
    var portfolioObjList: ArrayList<String> = arrayListOf()
    var extraFilterList: ArrayList<String> = arrayListOf()

    var fundSeriesList: String = ""
    var fundMandateList: String = ""
    var riskLevelFilter: Int = 5
    var isShariahBased: Boolean = false
    var isNonShariahBased: Boolean = false
    var isEpf: Boolean = false
    var haveFreeInsurance: Boolean = false
    var isActive: Boolean = false
    var fundName: String = ""
}
