/*
 * An empty Activity subclass that adds nothing to Activity's default behavior.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Activity;

public class GJVideoEditActivity extends Activity {

}
