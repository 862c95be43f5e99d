/*
 * Maps sp to dp and back through two equal-length arrays of matching points, handing each
 * conversion to Compose's FontScaleConverterTable with the arrays in the needed order. Instances
 * compare and hash by array content.
 */
package ui.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterTable

class FontScaleConverter(val fromSpValues: FloatArray, val toDpValues: FloatArray) : ScaleConverter {
    init {
        // Rejecting mismatched or empty arrays here means every table built later gets paired,
        // non-empty points.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun convertDpToSp(dp: Float): Float {
        // Swapping the arrays makes the table's sp-to-dp lookup run in reverse, keyed on dp
        // values.
        return FontScaleConverterTable(toDpValues, fromSpValues).convertSpToDp(dp)
    }

    override fun convertSpToDp(sp: Float): Float {
        // A fresh table is built on each call; none is kept between conversions.
        return FontScaleConverterTable(fromSpValues, toDpValues).convertSpToDp(sp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        // Hashing by content keeps this in line with equals, so converters holding equal but
        // distinct arrays hash alike.
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" + "fromSpValues=" + fromSpValues.contentToString() + ", toDpValues=" + toDpValues.contentToString() + "}"
    }
}
