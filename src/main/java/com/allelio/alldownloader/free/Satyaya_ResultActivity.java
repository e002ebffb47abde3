/*
 * Runs a search for the query carried by the launching intent, lists the hits, and opens the
 * player for a tapped hit. onCreate wires the toolbar and the list, then calls startSearch, which
 * hands the ListView to TrackSearcher together with the saved cloud-enabled setting. loadAds then
 * fills the adViewbh container with a Facebook banner. If that banner fails, a StartApp banner is
 * added instead.
 */
package com.allelio.alldownloader.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;

public class Satyaya_ResultActivity extends AppCompatActivity {

    public com.facebook.ads.AdView adView;
    public RelativeLayout adContainer;
    /**
     * Set by openPlayer from the most recently tapped result, together with currentUrl.
     */
    public String currentFileName = "";
    public String currentUrl = "";
    ListView resultList;

    public void startSearch(String query) {
        final TrackSearcher searcher = new TrackSearcher();
        // Clears the list first, so rows from an earlier search are removed before the new search
        // fills it.
        resultList.setAdapter(null);
        Boolean isCloudEnabled = new AppSettings().isCloudEnabled(getApplicationContext());
        searcher.search(Satyaya_ResultActivity.this, resultList, query, Flags.DISABLED, isCloudEnabled);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // The adapter is fetched from the searcher at tap time, not when the listener is
                // set, so it must exist by the first tap. pos indexes straight into it.
                openPlayer(searcher.getAdapter().getUrl(pos), searcher.getAdapter().getTitle(pos), searcher.getAdapter().getImageUrl(pos));
            }
        });
    }

    /**
     * The player is started with the extras url, title and image. Example: the title "Intro" sets
     * currentFileName to "Intro.mp3".
     */
    public void openPlayer(String url, String title, String imageUrl) {
        Intent intent = new Intent(getApplicationContext(), Satyaya_PlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("image", imageUrl);
        currentFileName = title + ".mp3";
        currentUrl = url;
        startActivity(intent);
    }



    public void loadAds() {
        adContainer = (RelativeLayout) findViewById(R.id.adViewbh);
        // The banner is 50dp tall. Its unit id comes from AppConfig, which the splash screen fills
        // from the remote config.
        adView = new com.facebook.ads.AdView(getApplicationContext(), AppConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // On a load failure a StartApp banner, wrapped to its content and centred
                // horizontally, is added to the same container, and the Facebook view stays in it.
                RelativeLayout adContainer1 = (RelativeLayout) findViewById(R.id.adViewbh);

                Banner startAppAd = new Banner(getApplicationContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Add the ad to the view.
                adContainer1.addView(startAppAd, params);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satyaya_activity_results);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The ListView sits inside the contentresult view, so it is looked up within that view.
        resultList = (ListView) findViewById(R.id.contentresult).findViewById(R.id.listview_result);

        // Requires extras holding a "query" string. With no extras, getExtras returns null and
        // this line throws. A missing key gives null and the title "Search: null".
        String query = getIntent().getExtras().getString("query");
        setTitle("Search: " + query);

        startSearch(query);
        loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
