/*
 * Empty subclass; any activity that extends it behaves just like AppCompatActivity.
 */
package com.velvatia.dichtienghan.ads;

import android.support.v7.app.AppCompatActivity;

public class MyBaseMainActivity extends AppCompatActivity {
}
