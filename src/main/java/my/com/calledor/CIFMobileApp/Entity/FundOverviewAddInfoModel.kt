/*
 * Groups six lists of fund breakdown models. Each list starts as a new empty ArrayList, so it can
 * be iterated without a null check before it is assigned.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundOverviewAddInfoModel {
    var fundAllocation: List<FundAllocationModel> = ArrayList()
    var fundExposureTitle: List<FundExposureTitleModel> = ArrayList()
    var fundExposureCountry: List<FundExposureCountryModel> = ArrayList()
    var fundExposureSector: List<FundExposureSectorModel> = ArrayList()
    var fundExposureHolding: List<FundExposureHoldingModel> = ArrayList()
    var fundPerfByCalendar: List<FundPerfByCalendarModel> = ArrayList()
}
