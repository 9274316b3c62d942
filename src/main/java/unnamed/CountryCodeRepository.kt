/*
 * Holds a fixed table of mobile country codes, each paired with a lower-case country code and an
 * English name, and hands that table to callers. One country can own several codes, as the United
 * States does here with four, so a lookup by code finds one entry while a lookup by country can
 * find several.
 */
package unnamed

/**
 * Mobile country codes (MCC) and the country (ISO 3166 code, lower case) of each, for telling a
 * CDMA phone's country from its home operator.
 */
object CountryCodeRepository {

    /**
     * Built once, on first use of the object, and read-only through its type.
     */
    private val localeInfoList = listOf(
        LocaleInfo(255, "ua", "Ukraine"),
        LocaleInfo(250, "ru", "Russia"),
        LocaleInfo(257, "by", "Belarus"),
        LocaleInfo(259, "md", "Moldova"),
        LocaleInfo(260, "pl", "Poland"),
        LocaleInfo(226, "ro", "Romania"),
        LocaleInfo(216, "hu", "Hungary"),
        LocaleInfo(231, "sk", "Slovakia"),
        LocaleInfo(230, "cz", "Czech Republic"),
        LocaleInfo(262, "de", "Germany"),
        LocaleInfo(234, "gb", "United Kingdom"),
        LocaleInfo(208, "fr", "France"),
        LocaleInfo(222, "it", "Italy"),
        LocaleInfo(214, "es", "Spain"),
        LocaleInfo(286, "tr", "Turkey"),
        LocaleInfo(282, "ge", "Georgia"),
        LocaleInfo(401, "kz", "Kazakhstan"),
        LocaleInfo(425, "il", "Israel"),
        LocaleInfo(302, "ca", "Canada"),
        LocaleInfo(310, "us", "United States"),
        LocaleInfo(311, "us", "United States"),
        LocaleInfo(312, "us", "United States"),
        LocaleInfo(316, "us", "United States")
    )

    fun getLocaleInfoList(): List<LocaleInfo> = localeInfoList
}
