package my.com.calledor.CIFMobileApp.Entity

/**
 * Row type of the fund listings' Lipper table list; the listings keep the list but read no field.
 */
class LipperTable
