package com.telvozo.pos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumericUtils {

    /**
     * Rounds to two decimals, half up: 2.345 gives 2.35.
     */
    public static double round(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
