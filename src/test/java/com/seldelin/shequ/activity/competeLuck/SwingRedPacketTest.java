/*
 * Tests the shake-for-red-packet screen against the test server. The swing helper gives the phone
 * an accelerometer and a media player that accepts any sound. It then opens the screen from the
 * home tab and waits for the three daily shakes to be shown. The shake helper sends a resting
 * reading followed by a jolt. One test wins a packet and finds it in the wallet records; the other
 * uses all three shakes, one of them blank, and checks that a fourth is refused.
 */
package com.seldelin.shequ.activity.competeLuck;

import static com.seldelin.shequ.activity.user.CardsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.wallet.WalletActivity;
import com.seldelin.shequ.activity.wallet.WalletRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class SwingRedPacketTest extends AppTest {

    /** The swing screen, opened from the home tab on a phone that has an accelerometer and plays sounds. */
    static SwingRedPacketActivity swing(TabActivity tabs) {
        // Robolectric's media player needs media info for each source before it can play it; this
        // provider supplies an empty one for any source.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen opens, so it is already present when the
        // screen looks for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tabs.findViewById(R.id.swing_icon).performClick();
        SwingRedPacketActivity swing = follow(tabs);
        TextView number = swing.findViewById(R.id.number);
        // The remaining count comes from the server, so the helper waits until it reads three
        // shakes left.
        waitUntil(() -> number.getText().toString().equals("今日还可摇3次"));
        return swing;
    }

    /** The phone is shaken: the accelerometer reports it at rest, then a strong jolt. */
    static void shake(SwingRedPacketActivity swing) {
        SensorManager sensors = (SensorManager) swing.getSystemService(Context.SENSOR_SERVICE);
        // The first reading is gravity on z only, a phone lying still. The second has 20 on each
        // axis, a change of 20, 20 and 20 - 9.81 = 10.19 from the first.
        for (float[] values : new float[][] {{0f, 0f, SensorManager.GRAVITY_EARTH}, {20f, 20f, 20f}}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
        }
    }

    @Test
    public void aShakeWinsARedPacketThatShowsInTheRecord() {
        TabActivity tabs = start();
        SwingRedPacketActivity swing = swing(tabs);
        shake(swing);
        // resultLayout is an activity field read directly; it becomes visible once the server has
        // answered the shake.
        waitUntil(() -> swing.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("恭喜您，摇中了！", ((TextView) swing.findViewById(R.id.swing_result_state)).getText().toString());
        // The first shake wins 2.88, which also becomes today's total, and the remaining count
        // drops from 3 to 2.
        assertEquals("2.88元", ((TextView) swing.findViewById(R.id.swing_result_text)).getText().toString());
        assertEquals("今日中奖2.88元", ((TextView) swing.findViewById(R.id.today_money)).getText().toString());
        assertEquals("今日还可摇2次", ((TextView) swing.findViewById(R.id.number)).getText().toString());
        swing.findViewById(R.id.close_btn).performClick();
        // Closing hides the result at once, with no server call to wait for.
        assertEquals(View.GONE, swing.resultLayout.getVisibility());

        tabs.findViewById(R.id.bottom_account).performClick();
        // The account tab's views appear asynchronously, so the test waits until my_account exists
        // before tapping it.
        waitUntil(() -> tabs.findViewById(R.id.my_account) != null);
        tabs.findViewById(R.id.my_account).performClick();
        WalletActivity wallet = follow(tabs);
        wallet.findViewById(R.id.wallet_detail).performClick();
        WalletRecordActivity records = follow(wallet);
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 of the records screen lists winnings; its fragment is found by the
        // android:switcher tag for pager position 2.
        waitUntil(() -> records.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.shopmenu_pager + ":2") != null);
        RecyclerView won = records.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.shopmenu_pager + ":2")
                .getView().findViewById(R.id.recyclerview);
        // Exactly one record is expected: the 2.88 win from this test.
        waitUntil(() -> won.getChildCount() == 1);
        assertEquals("2.88元", ((TextView) won.getChildAt(0).findViewById(R.id.tv_record_amount)).getText().toString());
    }

    @Test
    public void aBlankShakeWinsNothingAndTheDayHasThreeShakes() {
        SwingRedPacketActivity swing = swing(start());
        String[] shown = new String[3];
        // Each round shakes, waits for the result, keeps its state text and closes, so every shake
        // starts with the result hidden.
        for (int i = 0; i < 3; i++) {
            shake(swing);
            waitUntil(() -> swing.resultLayout.getVisibility() == View.VISIBLE);
            shown[i] = ((TextView) swing.findViewById(R.id.swing_result_state)).getText().toString();
            swing.findViewById(R.id.close_btn).performClick();
        }
        // Only the second shake is checked as blank; after three shakes the count shows 0 and the
        // total shows 4.54.
        assertEquals("很遗憾，没有摇中", shown[1]);
        assertEquals("今日还可摇0次", ((TextView) swing.findViewById(R.id.number)).getText().toString());
        assertEquals("4.54元", ((TextView) swing.findViewById(R.id.total_money)).getText().toString());
        // A fourth shake with none left is checked without any wait, so the used-up message must
        // appear at once.
        shake(swing);
        assertEquals(View.VISIBLE, swing.resultLayout.getVisibility());
        assertEquals("次数已用完", ((TextView) swing.findViewById(R.id.swing_result_state)).getText().toString());
    }
}
