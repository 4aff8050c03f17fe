/*
 * Collects the app's fixed strings and numeric codes in one object: plain const vals, plus enums
 * that mostly pair each entry with one value such as a file name, status string, format pattern or
 * code. Callers pick an entry and read its value either through the property or through the
 * matching get method. Each get method carries a @JvmName ending in "Of" so that its JVM signature
 * does not clash with the getter Kotlin already generates for the property of the same name.
 * Nothing here holds mutable state or depends on call order. Because const vals are inlined into
 * callers at compile time, changing one means recompiling every module that reads it.
 */
package my.com.calledor.CIFMobileApp.Helper

object AppConstants {
    /**
     * Unlike the extension constants below, this is one string of bare extensions with no leading
     * dots, separated by semicolons, so a reader has to split it on ";" to get the three entries.
     */
    const val SkipExtListStr = "json;mp4;gif"
    private const val jsonExt = ".json"
    private const val zipExt = ".zip"
    private const val txtExt = ".txt"
    /**
     * The public extension constants keep their leading dot, so joining a base name and an
     * extension gives a full name, for example "temp" + htmlExt is "temp.html", the same as
     * FileNameEnum.TEMP_HTML.
     */
    const val htmlExt = ".html"
    const val pdfExt = ".pdf"
    const val pngExt = ".png"

    const val NATIVE_ERROR_TAG = "NATIVE_ERROR_TAG"
    const val API_ERROR = "API_ERROR"

    /**
     * Same base name as FileNameEnum.READING_HUB_RESOURCE ("reading_hub.json") but without the
     * extension.
     */
    const val READING_HUB_LINK = "reading_hub"

    /**
     * Every mgCode here is spelled exactly like its entry name, so mgCode and name give the same
     * string. NA's value also equals the NIL constant further down.
     */
    enum class MGServiceCodes(val mgCode: String){
        NA("NA"),
        MG("MG"), MGE("MGE"), MS("MS"),
        MP("MP"), PRES("PRES");

        // Callers also read this as mgCode through getMgCode().
        @JvmName("getMgCodeOf") fun getMgCode(): String = mgCode
    }

    /**
     * Names are kept exactly as written, extension and case included. Most end in .json, but there
     * are also .zip, .html, .txt and .png entries, so code that looks at extensions sees mixed
     * types within this one enum.
     */
    enum class FileNameEnum(val filename: String){
        //Resource
        RESOURCE_FILE("ResourceFiles.zip"),
        THEME_RESOURCE("ThemeResource.zip"),
        PROMO_RESOURCE("PromoResource.zip"),
        TEMP_PDF("doc.pdf"),
        TEMP_HTML("temp.html"),

        //Pages
        HOME_RESOURCE("home.json"),
        MENU_RESOURCE("resource_menu.json"),
        MENU_RESOURCE_DEMO("resource_menu_demo.json"),
        CONFIG_URL_RESOURCE("config_url.json"),
        CONFIG_URL_DEMO_RESOURCE("config_url_demo.json"),
        CONFIG_IMAGE_RESOURCE("config_image.json"),
        DIALOG_RESOURCE("dialog.json"),
        /**
         * This is the only page resource that starts with a capital letter. A case-sensitive
         * lookup for "status.json" would not match it.
         */
        STATUS_RESOURCE("Status.json"),
        LEFT_NAV("left_navigation.json"),
        ACCOUNT_LISTING_UT("account_list_ut.json"),
        ACCOUNT_LISTING_UT_FILTER("account_list_ut_filter.json"),
        ACCOUNT_LISTING_PRS_FILTER("account_list_prs_filter.json"),
        ACCOUNT_DETAILS_UT_MAIN("account_details_ut_main.json"),
        ACCOUNT_DETAILS_PRS_MAIN("account_details_prs_main.json"),
        ACCOUNT_DETAILS_UT_SUMMARY("account_details_ut_summary.json"),
        ACCOUNT_DETAILS_UT_INFO("account_details_ut_info.json"),
        ACCOUNT_DETAILS_UT_TRAN("account_details_ut_tran.json"),
        ACCOUNT_DETAILS_UT_DIST("account_details_ut_dist.json"),
        LOGIN("login.json"),
        LOGOUT("logout.json"),
        DDA_UT_FILTER("dda_ut_filter.json"),
        DDA_ENT_UT("dda_ent_ut.json"),
        DDA_PAYMENT_UT("dda_pymt_ut.json"),
        DDA_PAYMENT_UT_AGREEMENT("dda_pymt_ut_agreement.html"),
        DDA_DONE_UT("dda_done_ut.json"),
        DDA_PRS_FILTER("dda_prs_filter.json"),
        DDA_ENT_PRS("dda_ent_prs.json"),
        DDA_PAYMENT_PRS("dda_pymt_prs.json"),
        DDA_PAYMENT_PRS_AGREEMENT("dda_pymt_prs_agreement.html"),
        DDA_DONE_PRS("dda_done_prs.json"),
        OPEN_ACC_UT_FILTER("open_acc_ut_filter.json"),
        OPEN_ACC_FUND_LIST_UT("open_acc_fund_list_ut.json"),
        OPEN_ACC_SELF_SA_UT("open_acc_self_sa_ut.json"),
        OPEN_ACC_ENT_UT("open_acc_ent_ut.json"),
        OPEN_ACC_PAYMENT_UT("open_acc_pymt_ut.json"),
        OPEN_ACC_PAYMENT_UT_AGREEMENT("open_acc_pymt_ut_agreement.html"),
        OPEN_ACC_DONE_UT("open_acc_done_ut.json"),
        OPEN_ACC_PRS_FILTER("open_acc_prs_filter.json"),
        OPEN_ACC_FUND_LIST_PRS("open_acc_fund_list_prs.json"),
        OPEN_ACC_SELF_SA_PRS("open_acc_self_sa_prs.json"),
        OPEN_ACC_ENT_PRS("open_acc_ent_prs.json"),
        OPEN_ACC_PAYMENT_PRS("open_acc_pymt_prs.json"),
        OPEN_ACC_PAYMENT_PRS_AGREEMENT("open_acc_pymt_prs_agreement.html"),
        OPEN_ACC_DONE_PRS("open_acc_done_prs.json"),
        PRS_FUND_SELECTION("prs_fund_selection.html"),
        OPEN_ACC_SOPHIS("open_acc_sophis.json"),
        OPEN_ACC_SOPHIS_DEF("open_acc_sophis_definition.html"),
        TOP_UP_UT_FILTER("top_up_ut_filter.json"),
        TOP_UP_ENT_UT("top_up_ent_ut.json"),
        TOP_UP_PAYMENT_UT("top_up_pymt_ut.json"),
        TOP_UP_PAYMENT_UT_AGREEMENT("top_up_pymt_ut_agreement.html"),
        TOP_UP_DONE_UT("top_up_done_ut.json"),
        TOP_UP_PRS_FILTER("top_up_prs_filter.json"),
        TOP_UP_ENT_PRS("top_up_ent_prs.json"),
        TOP_UP_PAYMENT_PRS("top_up_pymt_prs.json"),
        TOP_UP_PAYMENT_PRS_AGREEMENT("top_up_pymt_prs_agreement.html"),
        TOP_UP_DONE_PRS("top_up_done_prs.json"),
        PAGE_RESOURCE("resource_page.json"),
        USER_PROFILE_RESOURCE("user_profile.json"),
        CHANGE_PWD_RESOURCE("change_pwd.json"),
        FUND_ANALYTICS_RESOURCE("fund_analytics.json"),
        FUND_ANALYTICS_UT_FILTER("fund_analytics_ut_filter.json"),
        FUND_ANALYTICS_PRS_FILTER("fund_analytics_prs_filter.json"),
        FUND_DETAILS("fund_details.json"),
        FUND_OVERVIEW("fund_overview.json"),
        FUND_INSIGHTS("fund_insights.json"),
        FUND_PERFORMANCE("fund_performance.json"),
        PROMOTION_RESOURCE("promotion.json"),
        INVEST_HUB_RESOURCE("invest_hub.json"),
        CONTACT_US_RESOURCE("contact_us.json"),
        READING_HUB_RESOURCE("reading_hub.json"),
        NOTIFICATION_RESOURCE("notification.json"),
        SERVICING_UTC_RESOURCE("servicing_utc.json"),
        TARGET_PRICE_RESOURCE("target_price_main.json"),
        FIN_GOAL_RESOURCE("fin_goal.json"),
        CALC_MAIN_RESOURCE("calc_main.json"),
        CALC_FUTURE_RESOURCE("calc_future.json"),
        CALC_PRESENT_RESOURCE("calc_present.json"),
        CALC_REDUCE_PRIN_RESOURCE("calc_reduce_prin.json"),
        CALC_PRIN_INTACT_RESOURCE("calc_prin_intact.json"),
        FIRST_TIME_LOGIN("first_time_login.json"),
        TERM_COND("term_cond.json"),
        /**
         * These three are the only .txt entries, and all three share the investor_agreement stem.
         */
        AGREEMENT_HEADER("investor_agreement_header.txt"),
        AGREEMENT_CONTENT("investor_agreement.txt"),
        AGREEMENT_FOOTER("investor_agreement_footer.txt"),
        BIOMETRIC_ACT("biometric_act.json"),
        BIOMETRIC_TNC("biometric_tnc.json"),
        BIOMETRIC_AGREEMENT("biometric_agreement.html"),
        BIOMETRIC_DE_ACT("biometric_de_act.json"),
        BIOMETRIC_DONE("biometric_done.json"),
        WELCOME_RESOURCE("welcome.json"),// welcome page json resource
        SECURE_SIGN_AGRMT_RESOURCE("secure_sign_agrmt.json"),
        SECURE_SIGN_AGRMT("securesign_agreement.html"),
        SECURE_SIGN_REG("secure_sign_reg.json"),
        SECURE_SIGN("secure_sign.json"),
        PRS_REGISTRATION_TNC("prs_registration_tnc.json"),
        PRS_REGISTRATION_AGRMT("prs_registration_agreement.html"),
        PRS_REGISTRATION_ESSENTIAL("prs_registration_essential.json"),
        PRS_REGISTRATION_ACCEPTANCE("prs_registration_acceptance.json"),
        PRS_REGISTRATION_DONE("prs_registration_done.json"),
        REWARD_LISTING("reward_listing.json"),
        REWARD_DETAILS("reward_details.json"),
        REWARD_CODE("reward_code.json"),
        CONFIG_PROMO("config_promo.json"),
        RESOURCE_MENU_PRE_LOGIN("resource_menu_pre_login.json"),
        PRE_LOGIN("pre_login.json"),
        /**
         * This is the only image file in this enum. SVG icons are named in SVGFileNameEnum
         * instead.
         */
        BIRTHDAY_IMAGE("mg_bday_icon.png"),
        PEND_TASK("pend_task.json"),// Pending task json resource
        FLOAT_TRAN("float_tran.json"),
        STMT_TRAN("stmt_tran.json"),
        EPF_CONSENT("epf_consent.json"),
        EPF_REVIEW("epf_consent_review.json"),
        /**
         * Kotlin accepts the comma before the semicolon, so a new entry can go after this one
         * without editing this line.
         */
        EPF_CONSENT_LISTING("epf_consent_listing.json"),;

        // Callers also read this as filename through getFilename().
        @JvmName("getFilenameOf") fun getFilename(): String = filename
    }

    enum class PrerequisiteLoginType(val type: String){
        FIRST_TIME_LOGIN("first_time_login"),
        TNC_AGREEMENT("tnc_agreement"),
        PROFILE_UPDATE("profile_update");

        // Callers also read this as type through getType().
        @JvmName("getTypeOf") fun getType(): String = type
    }

    enum class DocCategoryCode(val catCode: String){
        PRODUCT_HIGHLIGHT("FNPHS"),
        PROSPECTUS("FNPROS"),
        FUND_REPORT("FNRPT");

        // Callers also read this as catCode through getCatCode().
        @JvmName("getCatCodeOf") fun getCatCode(): String = catCode
    }

    /**
     * ERROR_CODE shares the value 0 with VerifyResourceFileResponseCode.ERROR_CODE, so the bare
     * Int alone does not tell which enum produced it.
     */
    enum class DownloadFileResponseCode(val actionCode: Int){
        ERROR_CODE(0), DOWNLOAD_SUCCESS_CODE(1);

        // Callers also read this as actionCode through getActionCode().
        @JvmName("getActionCodeOf") fun getActionCode(): Int = actionCode
    }

    /**
     * The input is a 14-character digit string: a 4-digit year, then two digits each for month,
     * day, 24-hour hour, minute and second. The output reorders it to day/month/year and drops the
     * seconds. Changing either pattern changes how every payment-done timestamp is parsed or
     * shown.
     */
    enum class PaymentDoneDateFormatting(val dateFormat: String){
        INPUT_FORMAT("yyyyMMddHHmmss"), OUTPUT_FORMAT("dd/MM/yyyy HH:mm");

        // Callers also read this as dateFormat through getDateFormat().
        @JvmName("getDateFormatOf") fun getDateFormat(): String = dateFormat
    }

    enum class FloatTranTabsBackupTag(val tag: String){
        CASH_TAB("Cash"), EPF_TAB("EPF"), PRS_TAB("PRS");

        // Callers also read this as tag through getTag().
        @JvmName("getTagOf") fun getTag(): String = tag
    }

    /**
     * These names carry no extension, unlike FileNameEnum. FLOAT_TRAN, PEND_TASK and EPF_CONSENT
     * share stems with FileNameEnum entries, so the enum class has to be chosen explicitly.
     */
    enum class SVGFileNameEnum(val filename: String){
        ANALYTICS_CAMPAIGN("analytics_campaign") ,
        ANALYTICS_PROMO("analytics_promo") ,
        ICON_NEW_FUND("icon_new_fund") ,
        ICON_RISK1("icon_risk1") ,
        ICON_RISK2("icon_risk2") ,
        ICON_RISK3("icon_risk3") ,
        ICON_RISK4("icon_risk4") ,
        ICON_RISK5("icon_risk5") ,
        ICON_SHARIAH("icon_shariah") ,
        ICON_WHOLESALE("icon_wholesale") ,
        FLOAT_TRAN("float_tran") ,
        E_SA("e_sa") ,
        EPF_CONSENT("epf_consent"),
        PEND_ALERT("pend_alert"),
        PEND_TASK("pend_task"),
        NOTIFICATION("notification"),
        MUTUAL_ELITE("mutual_elite"),
        MUTUAL_GOLD("mutual_gold"),
        MUTUAL_PLATINUM("mutual_platinum"),
        MUTUAL_PRESTIGE("mutual_prestige"),
        MUTUAL_SIGNATURE("mutual_signature"),
        PAYMENT_NOTE("payment_note"),
        CLOSE("close"),
        NAV_STMT("nav_stmt"),;

        // Callers also read this as filename through getFilename().
        @JvmName("getFilenameOf") fun getFilename(): String = filename
    }

    /**
     * Folder names are mixed case with underscores and are matched exactly as written.
     */
    enum class SVGFolderEnum(val folder: String){
        PEND_TASK("Pend_Task"),
        MG_ICONS("MG_Icons"),
        COMMON("Common"),
        LEFT_NAV("Left_Nav"),
        ROOT_FOLDER(""),;

        // Callers also read this as folder through getFolder().
        @JvmName("getFolderOf") fun getFolder(): String = folder
    }

    enum class PromoFundItemsDateFormatting(val dateFormat: String){
        /**
         * The input puts the month before the day and includes seconds. The output puts the day
         * first and uses MMM, an abbreviated month name whose text depends on the formatter's
         * locale.
         */
        INPUT_FORMAT("MM/dd/yyyy HH:mm:ss"), OUTPUT_FORMAT("dd MMM yyyy");

        // Callers also read this as dateFormat through getDateFormat().
        @JvmName("getDateFormatOf") fun getDateFormat(): String = dateFormat
    }

    /**
     * Each value is spelled exactly like its entry name, so the server string and name are the
     * same.
     */
    enum class InitActionRequired(val actionRequired: String){
        PPMO_UPDATE_NOT_AVAILABLE("PPMO_UPDATE_NOT_AVAILABLE"),
        PPMO_UPDATE_AVAILABLE("PPMO_UPDATE_AVAILABLE"),
        PPMO_UPDATE_AVAILABLE_REQUIRED("PPMO_UPDATE_AVAILABLE_REQUIRED"),
        PPMO_IN_MAINTENANCE("PPMO_IN_MAINTENANCE");

        // Callers also read this as actionRequired through getActionRequired().
        @JvmName("getActionRequiredOf") fun getActionRequired(): String = actionRequired
    }

    /**
     * Every value except PPMO_NO_INTERNET equals its entry name. That one maps to "-999", so
     * looking it up by name and looking it up by statusCode give different strings.
     */
    enum class OtherStatus(val statusCode: String){
        PPMO_SERVICE_UNAVAILABLE("PPMO_SERVICE_UNAVAILABLE"),
        CIFAUTH_PPMO_REGISTERED_DEVICES("CIFAUTH_PPMO_REGISTERED_DEVICES"),
        PPMO_INVALID_CHECKSUM("PPMO_INVALID_CHECKSUM"),
        PPMO_NO_INTERNET("-999");

        // Callers also read this as statusCode through getStatusCode().
        @JvmName("getStatusCodeOf") fun getStatusCode(): String = statusCode
    }

    /**
     * This is kept separate from OtherStatus, so a status code found here is told apart from codes
     * that only need a message.
     */
    enum class RouteToLoginStatus(val statusCode: String){
        CIFAUTH_PPMO_CONCURRENT_LOGIN("CIFAUTH_PPMO_CONCURRENT_LOGIN"),
        CIFAUTH_PPMO_INVALID_TOKEN("CIFAUTH_PPMO_INVALID_TOKEN"),
        PPMO_MISSING_TOKEN("PPMO_MISSING_TOKEN");

        // Callers also read this as statusCode through getStatusCode().
        @JvmName("getStatusCodeOf") fun getStatusCode(): String = statusCode
    }

    /**
     * The three *_MAIN entries use short lowercase words, while the other three use camel-case
     * values ending in "PnL". The two groups do not share any string.
     */
    enum class AccListingScheme(val scheme: String){
        CASH_MAIN("cash"),
        EPF_MAIN("epf"),
        PRS_MAIN("prs"),
        CASH("utPnL"),
        EPF("epfPnL"),
        PRS("prsPnL");

        // Callers also read this as scheme through getScheme().
        @JvmName("getSchemeOf") fun getScheme(): String = scheme
    }

    /**
     * The keys run 0 to 2 in declaration order, so each key matches its entry's ordinal.
     */
    enum class VerifyResourceFileKey(val key: Int){
        LANGUAGE_FILE(0),
        THEME_FILE(1),
        PROMO_FILE(2);

        // Callers also read this as key through getKey().
        @JvmName("getKeyOf") fun getKey(): Int = key
    }

    enum class VerifyResourceFileResponseCode(val actionCode: Int){
        /**
         * FILE_NOT_FOUND_CODE uses 404, the same number as HttpResponseCodeEnum.NOT_FOUND. The
         * others are small values from 0 to 2.
         */
        ERROR_CODE(0), NEED_UPDATE_CODE(1), LATEST_VERSION_CODE(2), FILE_NOT_FOUND_CODE(404);

        // Callers also read this as actionCode through getActionCode().
        @JvmName("getActionCodeOf") fun getActionCode(): Int = actionCode
    }

    enum class SpecificPaths(val path: String){
        /**
         * This is a relative path with no leading or trailing slash, so a caller adds separators
         * when joining it to a base directory or a file name.
         */
        PROMO_IMG_FILES_PATH("app_resource/AppTextResource/Promo/config_promo");

        // Callers also read this as path through getPath().
        @JvmName("getPathOf") fun getPath(): String = path
    }

    /**
     * These entries have no associated value, so only the entry itself, its name or its ordinal
     * can be used. Reordering the entries changes their ordinals.
     */
    enum class BalloonArrowPosition{
        TOP, BOTTOM, LEFT, RIGHT
    }

    enum class HttpResponseCodeEnum(val responseCode: Int){
        /**
         * These are the standard HTTP status codes for OK, Not Found and Internal Server Error.
         */
        SUCCESS_CODE(200), NOT_FOUND(404), INTERNAL_SERVER_ERROR(500);

        // Callers also read this as responseCode through getResponseCode().
        @JvmName("getResponseCodeOf") fun getResponseCode(): Int = responseCode
    }

    enum class NavCode(val code: Int){
        /**
         * The codes run from 0 to 7 in declaration order, so each code equals its ordinal. A new
         * entry put anywhere but the end would break that match while code stays fixed.
         */
        PROMOTION(0), INVEST_HUB(1), BIOMETRIC_ACTIVATION(2), SECURE_SIGN_REG(3),
        CONTACT_US(4), READING_HUB(5), ACCOUNT_LISTING(6), E_VOUCHER(7);

        // Callers also read this as code through getCode().
        @JvmName("getCodeOf") fun getCode(): Int = code
    }

    enum class LoginBottomNavItems(val item: String){
        /**
         * Every item value is the entry name in lowercase with a "login_" prefix.
         */
        PROMOTION("login_promotion"), INVEST_HUB("login_invest_hub"), NOTIFICATION("login_notification"),
        SECURE_SIGN("login_secure_sign");

        // Callers also read this as item through getItem().
        @JvmName("getItemOf") fun getItem(): String = item
    }

    enum class LoginIndicator(val indicator: String){
        /**
         * The values are mixed case, so comparing them is case-sensitive under String equality.
         */
        PRE_LOGIN("Pre_Login"), LOGIN("Login");

        // Callers also read this as indicator through getIndicator().
        @JvmName("getIndicatorOf") fun getIndicator(): String = indicator
    }

    enum class LanguageCompare(val language: String){
        /**
         * Two-letter lowercase language codes. A value in another case would not equal these under
         * plain String equality.
         */
        LANG_EN("en"), LANG_MS("ms"), LANG_ZH("zh");

        // Callers also read this as language through getLanguage().
        @JvmName("getLanguageOf") fun getLanguage(): String = language
    }

    /**
     * PASSWORD_LOGIN and BIOMETRIC_LOGIN name login methods, while OTP_TYPE and PAC_TYPE are
     * separate type strings kept beside them.
     */
    const val PASSWORD_LOGIN = "Password"
    const val OTP_TYPE = "OTP"
    const val PAC_TYPE = "PAC"

    const val BIOMETRIC_LOGIN = "Biometric"

    /**
     * This is the same string as MGServiceCodes.NA.mgCode, so the two compare equal.
     */
    const val NIL = "NA"

    const val FNREVIEW = "FNREVIEW"

    /**
     * The value is spelled exactly like the constant's name, in the same style as the status codes
     * in OtherStatus and RouteToLoginStatus, but it is kept outside those enums.
     */
    const val CIFAUTH_PPMO_EXCEED_BIO_DEVICE_REG_LIMIT = "CIFAUTH_PPMO_EXCEED_BIO_DEVICE_REG_LIMIT"

    /**
     * Where the app goes after an automatic logout.
     */
    enum class AutoLogoutPageValue {
        /**
         * This is the only entry and it carries no value, so callers can only compare against the
         * entry itself or its name "LOGIN".
         */
        LOGIN
    }
}
