/*
 * Shows the agreement dialog from Showdiog.showagreecheck twice, clicking agree in the first and
 * cancel in the second. The listener must hear determine and then onCancel in that order, and no
 * dialog may still be showing at the end.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowdiogTest {

    @Test
    public void agreementCheckReportsAgreeAsDetermineAndCancelAsOnCancel() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        Showdiog.OnClickListeners listener = new Showdiog.OnClickListeners() {
            @Override
            public void determine() {
                calls.add("determine");
            }

            @Override
            public void onCancel() {
                calls.add("onCancel");
            }
        };
        new Showdiog().showagreecheck(activity, listener);
        Dialog dialog = TestSupport.shownDialogs().get(0);
        dialog.findViewById(R.id.agree).performClick();
        new Showdiog().showagreecheck(activity, listener);
        // Index 0 is used again here, which relies on the first dialog having closed after agree.
        TestSupport.shownDialogs().get(0).findViewById(R.id.cancel).performClick();
        assertEquals(List.of("determine", "onCancel"), calls);
        // Both buttons must dismiss their dialog.
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }
}
