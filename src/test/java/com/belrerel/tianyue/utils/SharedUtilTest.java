package com.belrerel.tianyue.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilTest {

    @Test
    public void unsetKeysReadNullFalseAndZero() {
        assertNull(SharedUtil.getString("userID"));
        assertFalse(SharedUtil.getBoolean("ismember"));
        assertEquals(0, SharedUtil.getInt("Fragmentid"));
        assertEquals(0L, SharedUtil.getLong("viptimelong"));
    }

    @Test
    public void puttingNullMakesTheKeyReadNullAgain() {
        SharedUtil.putString("userID", "token");
        assertEquals("token", SharedUtil.getString("userID"));
        SharedUtil.putString("userID", null);
        assertNull(SharedUtil.getString("userID"));
    }
}
