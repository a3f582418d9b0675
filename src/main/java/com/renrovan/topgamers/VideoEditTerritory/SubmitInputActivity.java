/*
 * Activity that only shows the activity_submit_input layout when it is created and has no logic of
 * its own.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Activity;
import android.os.Bundle;

import com.renrovan.topgamers.R;

public class SubmitInputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submit_input);
    }
}
