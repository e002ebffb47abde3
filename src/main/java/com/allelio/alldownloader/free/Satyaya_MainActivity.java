/*
 * Shows the search screen and hands each query on to the results screen. A tap on the search
 * button reads the typed text and calls search. search may first show a rating prompt and an
 * interstitial, then starts Satyaya_ResultActivity with the text as its "query" extra.
 */
package com.allelio.alldownloader.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Main screen: the user types a query and searches; the results screen runs it.
 */
public class Satyaya_MainActivity extends AppCompatActivity {

    EditText queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satyaya_activity_main);

        queryText = (EditText) findViewById(R.id.editQuery);
        findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(queryText.getText().toString());
            }
        });

        // On each creation, a stored promotion is handled before the rating prompt, so both can
        // appear on the same launch.
        AppSettings appSettings = new AppSettings();
        if (appSettings.hasPromotion(this)) {
            PromotionDialog.show(this);
        }
        if (appSettings.isRateDialogShown(this)) {
            RatePrompt.promptRating(this);
        }
    }

    public void search(String query) {
        if (new AppSettings().getSearchRate(this)) {
            RatePrompt.promptRating(this);
        }
        InterstitialManager.showInterstitial(this);

        Intent intent = new Intent(this, Satyaya_ResultActivity.class);
        // ScreensTest reads this "query" extra back from the started intent.
        intent.putExtra("query", query);
        startActivity(intent);
    }
}
