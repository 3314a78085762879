/*
 * Creates MemberActivity and calls getminpice with three price rows built from JSON. The row
 * priced 9.9, with id "102", is expected to win over 12.8 and 11.8.
 */
package com.belrerel.tianyue.utils;

import com.belrerel.tianyue.entity.MemberPricessBean;
import com.belrerel.tianyue.view.sonview.my.MemberActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilTest {

    @Test
    public void memberScreenPicksTheCheapestOfThreeChannels() {
        // Built but not set up; getminpice is called directly on the instance.
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).get();
        MemberPricessBean.InfoBean cheapest = activity.getminpice(row("101", "12.8"), row("102", "9.9"), row("103", "11.8"));
        assertEquals("102", cheapest.getId());
    }

    /**
     * Fills InfoBean from JSON, with the price given as a JSON string and a fixed goodsName.
     */
    private static MemberPricessBean.InfoBean row(String id, String price) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"goodsName\":\"月卡会员\",\"price\":\"" + price + "\"}",
                MemberPricessBean.InfoBean.class);
    }
}
