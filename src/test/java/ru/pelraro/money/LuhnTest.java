/*
 * Checks the Luhn card-number check on 13, 15, 16 and 19 digits, and the coin formatter's style.
 */
package ru.pelraro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LuhnTest {

    @Test
    public void validNumbersOfEveryLengthPassAndAChangedDigitFails() {
        for (String number : new String[] {"4222222222222", "378282246310005", "4111111111111111", "4111111111111111110"}) {
            assertTrue(number, Luhn.eval(number));
            char last = number.charAt(number.length() - 1);
            // The last digit is never doubled, so raising it by one (9 wraps to 0) shifts the sum
            // by one and must fail; 4222222222222 becomes 4222222222223.
            assertFalse(number, Luhn.eval(number.substring(0, number.length() - 1) + (char) ('0' + (last - '0' + 1) % 10)));
        }
    }

    @Test
    public void coinsAreGroupedWithTwoDecimals() {
        assertEquals("1 234,50 монет", Helper.createMoneyFullTextFormatter().format(1234.5));
    }
}
