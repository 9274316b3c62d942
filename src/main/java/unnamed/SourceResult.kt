/*
 * An immutable ls value holding source, a nullable mimeType and dataSource.
 */
package unnamed

data class SourceResult(
  val source: s76,
  val mimeType: String?,
  val dataSource: yr,
) : ls()
