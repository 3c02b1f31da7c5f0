package com.seldelin.shequ.common.widght;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupingTextWatcherTest {

    @Test
    public void cardNumberIsGroupedAsItIsTyped() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new GroupingTextWatcher(edit));
        edit.setText("1234567890");
        assertEquals("12345 67890", edit.getText().toString());
    }
}
