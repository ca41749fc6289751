/*
 * Parses a decimal float from input[start, end) without building substrings and returns NaN for
 * anything it cannot read. A signed run of digits with at most one point is folded into a long
 * mantissa and a base-ten exponent offset, an optional e/E exponent adjusts that offset, and the
 * result is the mantissa times a power of ten from the static tables. The position field is left
 * where parsing stopped.
 */
package cn.evvitra.ad.total.mix;

//将 String 转换为 float，避免分配中间对象
public final class FloatStringParser {

    /**
     * The tables hold 1e0 to 1e38 and 1e-0 to 1e-38, parsed once in the static block; 1e38 is the
     * largest power of ten a float can hold.
     */
    public static final float[] POSITIVE_POWERS_OF_TEN = new float[39];
    public static final float[] NEGATIVE_POWERS_OF_TEN = new float[39];

    /**
     * After parseFloat returns, this is the index of the first character not consumed, or where a
     * failure was found.
     */
    public int position;

    static {
        for(int i = 0; i <= 38; ++i) {
            POSITIVE_POWERS_OF_TEN[i] = Float.parseFloat("1.0E" + i);
            NEGATIVE_POWERS_OF_TEN[i] = Float.parseFloat("1.0E-" + i);
        }

    }

    public final float parseFloat(int start, int end, String input) {
        this.position = start;
        if (start >= end) {
            return Float.NaN;
        }
        //判断浮点数是不是负数
        boolean negative = false;
        switch (input.charAt(this.position)) {
            case '+':
                ++this.position;
                break;
            case '-':
                negative = true;
                ++this.position;
                break;
        }

        int digitsStart = this.position;
        long mantissa = 0L;
        int significantDigits = 0;
        //尚未计入尾数的 0 的个数，之后作为十进制指数使用
        int exponentOffset = 0;
        // Counts zeros before the first nonzero digit, on either side of the point.
        int leadingZeros = 0;
        boolean decimalSeen = false;
        int decimalPointIndex = 0;

        //遍历有效数字
        while (this.position < end) {
            char c = input.charAt(this.position);
            // Zeros after the first nonzero digit are only counted and join the mantissa when a
            // later nonzero digit arrives, so "1200" ends with mantissa 12 and offset 2.
            if (c == '0') {
                if (significantDigits == 0) {
                    ++leadingZeros;
                } else {
                    ++exponentOffset;
                }
            } else if (c >= '1' && c <= '9') {
                int newSignificantDigits = significantDigits + exponentOffset;
                //把之前累积的 0 乘进尾数
                while (exponentOffset > 0) {
                    // 922337203685477580 is Long.MAX_VALUE / 10 rounded down, so multiplying by 10
                    // cannot wrap.
                    if (mantissa > 922337203685477580L) {
                        return Float.NaN;
                    }
                    mantissa *= 10L;
                    --exponentOffset;
                }
                if (mantissa > 922337203685477580L) {
                    return Float.NaN;
                }
                mantissa = mantissa * 10L + (long) (c - 48);
                significantDigits = newSignificantDigits + 1;
                //溢出
                if (mantissa < 0L) {
                    return Float.NaN;
                }
            } else {
                //第二个小数点或其它字符，有效数字部分结束
                if (c != '.' || decimalSeen) {
                    break;
                }
                //这里记录小数点的位置
                decimalPointIndex = this.position - digitsStart;
                decimalSeen = true;
            }
            ++this.position;
        }

        // When parsing starts at index 0, a point with no digit after it fails: "12." gives
        // position 3 and decimalPointIndex 2.
        if (decimalSeen && this.position == decimalPointIndex + 1) {
            return Float.NaN;
        }

        // With no nonzero digit, the result is NaN if there were no zeros either (for example "+"
        // or "x"); otherwise the value is zero, and setting significantDigits to 1 lets the range
        // check pass.
        if (significantDigits == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            significantDigits = 1;
        }

        if (decimalSeen) {
            // With a point, the offset is recomputed from where the point sits, and trailing zeros
            // after it drop out: "12.50" has mantissa 125, decimalPointIndex 2 and 3 significant
            // digits, so the offset is 2-0-3 = -1 and the value 12.5; "0.05" gives 1-2-1 = -2 with
            // mantissa 5.
            exponentOffset = decimalPointIndex - leadingZeros - significantDigits;
        }

        //以 e/E 修饰的指数部分
        if (this.position < end) {
            char exponentCharacter = input.charAt(this.position);
            if (exponentCharacter == 'E' || exponentCharacter == 'e') {
                ++this.position;
                if (this.position == end) {
                    return Float.NaN;
                }

                boolean expNegative = false;
                boolean noExponent = false;
                switch (input.charAt(this.position)) {
                    case '+':
                        ++this.position;
                        break;
                    case '-':
                        expNegative = true;
                        ++this.position;
                        break;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        break;
                    default:
                        // An e or E followed by neither a sign nor a digit is not an exponent:
                        // position steps back onto it and parsing ends there, so "5ex" gives 5.
                        --this.position;
                        noExponent = true;
                        break;
                }

                if (!noExponent) {
                    int exponentStart = this.position;
                    int exponent = 0;
                    while (this.position < end) {
                        char c = input.charAt(this.position);
                        if (c < '0' || c > '9') {
                            break;
                        }
                        int value = c - 48;
                        // Stops before exponent * 10 + value would pass Integer.MAX_VALUE.
                        if (exponent > (Integer.MAX_VALUE - value) / 10) {
                            return Float.NaN;
                        }
                        exponent = exponent * 10 + value;
                        ++this.position;
                    }

                    if (this.position == exponentStart) {
                        return Float.NaN;
                    }

                    if (expNegative) {
                        exponentOffset -= exponent;
                    } else {
                        exponentOffset += exponent;
                    }
                }
            }
        }

        int totalDigits = significantDigits + exponentOffset;
        // Values whose decimal magnitude falls outside this window return NaN; "1e39" has 1 + 39 =
        // 40 and fails.
        if (totalDigits <= 39 && totalDigits >= -44) {
            float result = (float) mantissa;
            if (mantissa != 0L) {
                if (exponentOffset > 0) {
                    result *= POSITIVE_POWERS_OF_TEN[exponentOffset];
                } else if (exponentOffset < 0) {
                    // The tables stop at 1e-38, so smaller offsets first apply 1e-20 in double and
                    // add 20 back: "1e-40" becomes 1e-20 times 1e-20.
                    if (exponentOffset < -38) {
                        result = (float) ((double) result * 1.0E-20D);
                        exponentOffset += 20;
                    }
                    result *= NEGATIVE_POWERS_OF_TEN[-exponentOffset];
                }
            }
            return negative ? -result : result;
        }
        return Float.NaN;
    }
}
