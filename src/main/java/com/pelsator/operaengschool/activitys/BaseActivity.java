/*
 * Declares an AppCompatActivity subclass with no members of its own.
 */
package com.pelsator.operaengschool.activitys;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
