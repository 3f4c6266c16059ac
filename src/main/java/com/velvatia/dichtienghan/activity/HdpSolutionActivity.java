/*
 * Shows the info screen from the activity_info layout and has no logic of its own; MainActivity's
 * info button opens it.
 */
package com.velvatia.dichtienghan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvatia.dichtienghan.R;

public class HdpSolutionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
