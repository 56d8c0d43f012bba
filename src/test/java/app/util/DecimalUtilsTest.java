package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalUtilsTest {

    @Test
    public void groupsAndKeepsOrDropsEndZeros() {
        assertEquals("1,234.50", DecimalUtils.formatDefault(1234.5));
        assertEquals("1,234.5", DecimalUtils.formatDecimal(1234.5, 4, true));
        assertEquals("12", DecimalUtils.formatDecimal(12, 0));
        assertEquals("0.1", DecimalUtils.trimTrailingZeros("0.1000"));
        assertEquals("5", DecimalUtils.trimTrailingZeros("5.00"));
    }

    @Test
    public void smallPricesKeepTheirSignificantDigits() {
        // below 1, precision type 2 shows the first non-zero digit and three more
        assertEquals("0.0001234", DecimalUtils.formatByType(0.00012345, 2, 1));
        assertEquals("0.5000", DecimalUtils.formatByType(0.5, 2, 1));
        assertEquals("150.00", DecimalUtils.formatByType(150, 2, 1));
        assertEquals("0.00012", DecimalUtils.formatFixed(0.00012345, 2, false));
        // a negative value gets the same fixed scale as its positive
        assertEquals("-3.00000000", DecimalUtils.formatFixed(-3, 8, false));
    }

    @Test
    public void quoteCurrencyAndFlagsPickTheScale() {
        assertEquals("1.2346", DecimalUtils.formatByType(1.23456789, 2, 4, "USDT"));
        assertEquals("1.23456789", DecimalUtils.formatByType(1.23456789, 2, 4, "BTC"));
        assertEquals("1234.5", DecimalUtils.formatByType(1234.5, 2, 5, "USD", "delete_end_zero", "non_format"));
        // a combination no rule covers is printed as it is
        assertEquals("1.0E-5", DecimalUtils.formatByType(0.00001, 3, 1));
    }
}
