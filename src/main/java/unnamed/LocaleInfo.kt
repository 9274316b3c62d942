/*
 * Pairs a numeric locale id with a locale string; country is constructor-only.
 */
package unnamed

class LocaleInfo(
	val localeId: Int,
	val locale: String,
	country: String
)
