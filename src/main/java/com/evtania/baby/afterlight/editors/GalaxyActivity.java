package com.evtania.baby.afterlight.editors;

import android.app.Activity;

// PLACEHOLDER: to be written (issues 7 and 8)
public class GalaxyActivity extends Activity {
}
