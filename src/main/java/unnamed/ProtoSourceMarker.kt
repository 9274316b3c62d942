/*
 * Joins ProtoBase and SettingsProvider into one type without declaring members of its own.
 */
package unnamed

interface ProtoSourceMarker : ProtoBase, SettingsProvider
