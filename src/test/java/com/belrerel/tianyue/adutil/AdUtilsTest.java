/*
 * Checks how AdUtils.getadopen answers from values stored through SharedUtil: the "301" switch, a
 * "318" day-and-hour window stored as JSON under "318str", and a "306" limit compared with the
 * membership time left in "viptimelong". Each test starts with "301" stored as true, so the other
 * settings decide the result.
 */
package com.belrerel.tianyue.adutil;

import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Before
    public void adsOn() {
        SharedUtil.putBoolean("301", true);
    }

    @Test
    public void switch301TurnsAdsOnAndOff() {
        assertTrue(AdUtils.getadopen());
        SharedUtil.putBoolean("301", false);
        assertFalse(AdUtils.getadopen());
    }

    @Test
    public void noAdsInsideTodaysWindowOf318() {
        Calendar now = Calendar.getInstance();
        // Converts Calendar's Sunday-first numbering to 1 for Monday through 7 for Sunday; a
        // Calendar Wednesday (4) becomes 3, and Sunday (1) becomes 7.
        int day = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        SharedUtil.putBoolean("318", true);
        SharedUtil.putString("318str", window(day, hour, hour + 1));
        assertFalse(AdUtils.getadopen());
        // Two hours ahead, wrapped by 24, so the second window never holds the current hour; at
        // 23:00 the first window is 23 to 24 and the second is 1 to 2.
        int later = (hour + 2) % 24;
        SharedUtil.putString("318str", window(day, later, later + 1));
        assertTrue(AdUtils.getadopen());
    }

    @Test
    public void noAdsWhileTheMembershipHasMoreHoursLeftThan306Allows() {
        SharedUtil.putBoolean("306", true);
        SharedUtil.putLong("viptimelookadtime", 48);
        // With "viptimelookadtime" at 48 and the expiry 1000 hours away, ads are expected off; the
        // next expiry is 10 hours away, under 48, and ads are expected back on.
        SharedUtil.putLong("viptimelong", System.currentTimeMillis() + 1000L * 60 * 60 * 1000);
        assertFalse(AdUtils.getadopen());
        SharedUtil.putLong("viptimelong", System.currentTimeMillis() + 1000L * 60 * 60 * 10);
        assertTrue(AdUtils.getadopen());
    }

    /**
     * Builds a one-entry JSON window with the day under "xq" and the hours as strings under "ks"
     * and "js"; window(3, 14, 15) gives {"jzdate":[{"xq":3,"ks":"14","js":"15"}]}.
     */
    private static String window(int day, int from, int to) {
        return "{\"jzdate\":[{\"xq\":" + day + ",\"ks\":\"" + from + "\",\"js\":\"" + to + "\"}]}";
    }
}
