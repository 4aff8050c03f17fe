package my.com.calledor.CIFMobileApp.Entity

/**
 * One financial goal category (for example Retirement or Education), as GetFinancialGoalCategory
 * reads it.
 */
class FinGoalCategoryItem {
    /**
     * The id stays 0 and the description stays empty until the reader sets them.
     */
    var id: Int = 0
    var description: String = ""
}
