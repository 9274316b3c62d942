/*
 * Extends ef5 with one read-only, nullable config of type uj5.
 */
package unnamed

interface SettingsProvider : ef5 {

    val config: uj5?
}
