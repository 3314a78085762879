package com.belrerel.tianyue.weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FireViewTest {

    /** Both incense screens schedule a TimerTask in the callback, which may be scheduled only once. */
    @Test
    public void onlyTheFirstTapCallsBack() {
        FireView fireView = new FireView(RuntimeEnvironment.getApplication());
        List<Boolean> calls = new ArrayList<>();
        fireView.setOnItemClickListener(calls::add);
        fireView.performClick();
        fireView.performClick();
        assertEquals(List.of(true), calls);
    }
}
