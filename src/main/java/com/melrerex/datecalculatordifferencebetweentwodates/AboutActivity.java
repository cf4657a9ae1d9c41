/*
 * Shows the about screen with up navigation in the action bar and opens the privacy policy page in
 * a browser when asked.
 */
package com.melrerex.datecalculatordifferencebetweentwodates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    public void privacyPolicyClicked(View v) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacy-policy.html"));
        // Start the browser only if some app can handle the view intent, since startActivity
        // throws when none can.
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
          startActivity(browserIntent);
        }
      }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
