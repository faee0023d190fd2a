package com.lanbeto.app.activites.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 活动: an activity, opened from a column page's recommended articles; only the launch is joined here, the page
 * itself is not built out.
 */
public class ActivitesDetailsActivity extends AppCompatActivity {
}
