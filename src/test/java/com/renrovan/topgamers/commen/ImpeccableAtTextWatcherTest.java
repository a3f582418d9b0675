/*
 * Attaches an ImpeccableAtTextWatcher to a plain EditText and edits the text through its Editable,
 * so every change passes through the watcher. The test follows the mention records the watcher
 * keeps in getCallUsers.
 */
package com.renrovan.topgamers.commen;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renrovan.topgamers.commen.entity.AtMemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment and release boxes: typing "@" opens the member picker, the picked member goes in as
 * "@name " and is sent with its position; a backspace into it removes the whole mention.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpeccableAtTextWatcherTest {

    @Test
    public void mentionIsInsertedMovedAndDeletedWhole() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous listener can count its calls to triggerAt.
        final int[] triggered = {0};
        ImpeccableAtTextWatcher watcher = new ImpeccableAtTextWatcher(editText, new ImpeccableAtTextWatcher.AtListener() {
            @Override
            public void triggerAt() {
                triggered[0]++;
            }
        }, null, null);
        editText.addTextChangedListener(watcher);

        editText.setText("hi ");
        // Typing "@" at index 3 of "hi " triggers the picker once.
        editText.getText().insert(3, "@");
        assertEquals(1, triggered[0]);

        editText.setSelection(4);
        AtMemberInfo tom = new AtMemberInfo();
        // With the cursor just after "@" at index 4, inserting Tom gives "@Tom " with its start at
        // 3, the index of the "@". The inserted "@" must not trigger the picker a second time.
        watcher.insertTextForAtIndex(tom, "Tom", 7L, true);
        assertEquals("hi @Tom ", editText.getText().toString());
        assertEquals(1, watcher.getCallUsers().size());
        assertEquals(3, watcher.getCallUsers().get(0).getStart());
        assertEquals(1, triggered[0]);

        editText.getText().insert(0, "oh ");
        // Three characters inserted in front shift the stored start from 3 to 6.
        assertEquals(6, watcher.getCallUsers().get(0).getStart());

        // backspace on the "m" of "@Tom"
        editText.getText().delete(9, 10);
        // The text was "oh hi @Tom " with the mention at indexes 6 to 9. Deleting the "m" at 9
        // removes "@Tom" whole, leaving "oh hi  " with both spaces, and drops its record.
        assertEquals("oh hi  ", editText.getText().toString());
        assertEquals(0, watcher.getCallUsers().size());
    }
}
