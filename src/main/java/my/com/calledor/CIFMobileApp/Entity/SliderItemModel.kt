/*
 * Describes one slider item: its order, template, image filenames, bullet texts, position
 * percentages stored as strings and a PDF link. It can also carry optional promo fund or promo
 * account details, which start as null.
 */
package my.com.calledor.CIFMobileApp.Entity

class SliderItemModel {

    var order: Int? = null

    var title: String? = ""

    var schemeCode: String? = ""

    var templateType: String? = ""

    var itemImgFilename: String? = ""

    var bulletImgFilename : String? = ""

    var bulletItems: List<String>? = listOf()

    var leftPerc: String? = ""

    var topPerc: String? = ""

    var pdfURL: String? = ""

    /**
     * Nullable fields
     */

    var promoFundItem: ViewSliderPromoFundItemModel? = null

    var promoAccountItem: ViewSliderPromoAccountItemModel? = null
}
