/*
 * Contract for turning one ResultData value into a ConversionResult.
 */
package unnamed

interface DataConverter {
    fun convert(data: ResultData): ConversionResult
}
