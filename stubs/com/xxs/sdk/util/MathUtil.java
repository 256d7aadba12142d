// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: rounding helpers.
package com.xxs.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /** value rounded (half up) to the given number of decimals. */
    public static float saveFloatPointMethod(float value, int digits) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    /** value rounded (half up) to the given number of decimals. */
    public static double saveLongPointMethod(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
}
