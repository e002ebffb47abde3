/*
 * Shows a splash while remote configuration loads in two chained background steps, then opens the
 * main screen. ConfigLoadTask decodes a stored URL, fetches a JSON document and copies ad and push
 * ids plus the settings URL into AppConfig's static fields. Its completion calls
 * fetchServerSettings, which runs ServerConfigTask against that settings URL and saves each value
 * through AppSettings. When that task ends, whether or not it succeeded, the ad and push SDKs are
 * initialised from AppConfig and the main activity replaces the splash. With no network at either
 * check, the activity tells the user and finishes.
 */
package com.allelio.alldownloader.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.onesignal.OneSignal;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Satyaya_SplashActivity extends Activity {
    /**
     * Built in onCreate and used there only for the first connectivity check.
     */
    private AppConfig config;



    /**
     * To check if a network connection exists
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as available.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetch Json file and apply settings from server
     */
    public void fetchServerSettings() {
        // This second check runs after the config task has finished, so a connection lost
        // meanwhile stops startup here.
        if (isNetworkAvailable()) {
            new ServerConfigTask().execute();
        } else {

            Toast.makeText(getApplicationContext(), "You are not connected to Internet\nApp will Close.\nPlease Restart", Toast.LENGTH_LONG).show();
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 5000);
        }
    }

    /**
     * Show dialog if user tries to launch the app without internet connection
     */
    void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Network Not Available! Please Check your Internet Connection!!");
        // The dialog's only button finishes the activity, so startup goes no further.
        builder.setPositiveButton("OK", new ExitClickListener());
        builder.setCancelable(false);
        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.satyaya_splash_activity);

        config = new AppConfig(this);
        // Startup continues only through ConfigLoadTask; without a connection the dialog ends the
        // flow here.
        if (config.isConnected()) {
            new ConfigLoadTask().execute();
        } else {
            showNoNetworkDialog();
        }

    }

    /**
     * Loads the remote app configuration, then continues with the server settings
     */
    private class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The config URL is stored Base64-encoded and is decoded to UTF-8 text before it is
            // fetched.
            byte[] data = Base64.decode(AppConfig.encodedConfigUrl, Base64.DEFAULT);
            String configUrl = null;
            try {
                configUrl = new String(data, "UTF-8");
                // A null result from the fetcher skips parsing, leaving every AppConfig field with
                // its earlier value.
                String configResponse = new PageFetcher().fetchUrl(configUrl);

                if (configResponse != null) {
                    try {
                        // Each getString throws JSONException on a missing key, so fields before
                        // that key are already assigned and the rest keep their earlier values.
                        // The settings URL is read last, so any missing key leaves it unset by
                        // this run.
                        JSONObject jsonObject = new JSONObject(configResponse);
                        AppConfig.projectNumber = jsonObject.getString("Satyaya_Project_Number");
                        AppConfig.oneSignalAppId = jsonObject.getString("Satyaya_Os_Id");
                        AppConfig.facebookAppId = jsonObject.getString("Satyaya_Facebook_Appid");
                        AppConfig.facebookBannerId = jsonObject.getString("Satyaya_Facebook_banner");
                        AppConfig.facebookInterstitialId = jsonObject.getString("Satyaya_Facebook_full");
                        AppConfig.startAppAppId = jsonObject.getString("Satyaya_StartApp_Appid");
                        AppConfig.startAppDeveloperId = jsonObject.getString("Satyaya_StartApp_Developer");
                        AppConfig.serverJsonUrl = jsonObject.getString("Satyaya_Server_Json");
                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the Java platform, so this branch does not run in
                // practice.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onConfigLoaded(result);
        }

        /**
         * Runs on the UI thread after doInBackground has returned, so serverJsonUrl has been
         * assigned, when the fetch succeeded, before ServerConfigTask reads it.
         */
        protected void onConfigLoaded(Void result) {
            super.onPostExecute(result);
            fetchServerSettings();
        }
    }

    /**
     * Fetches the settings JSON from the server and stores its values
     */
    public class ServerConfigTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String settingsResponse = null;
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Connect and read timeouts are 120 seconds each, so a slow server can keep the
                // splash on screen for minutes.
                okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
                okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
                Request request = new Request.Builder().url(AppConfig.serverJsonUrl).build();
                // Any failure here, such as an unusable URL, a network error or a missing body, is
                // caught and leaves settingsResponse null, which skips all the saving below.
                settingsResponse = okHttpClient.newCall(request).execute().body().string();
            } catch (Throwable ignored) {

            }

            if (settingsResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(settingsResponse);

                    /* CloudID */
                    JSONArray ids = jsonObject.getJSONArray("cloudid");
                    String[] cloudIDs = new String[ids.length()];
                    // Each id is copied and logged in array order before one is picked.
                    for (int i = 0; i < ids.length(); i++) {
                        cloudIDs[i] = ids.getString(i);
                        Log.d("SERVER_JSON", "cloudid: " + cloudIDs[i]);
                    }
                    AppSettings appSettings = new AppSettings();
                    // Picks one cloud id at random, index 0 to length minus 1; an empty "cloudid"
                    // array keeps the stored id.
                    if (cloudIDs.length > 0) {
                        int pos = new Random().nextInt(cloudIDs.length);
                        String cloudId = cloudIDs[pos];
                        appSettings.setCloudId(getApplicationContext(), cloudId);
                        Log.d("SERVER_JSON", "FINAL_cloudid: " + cloudId);
                    }

                    /* Cloudonly */
                    Boolean jsonisCloudOnly = jsonObject.getBoolean("cloudonly");
                    appSettings.setCloudOnly(getApplicationContext(), jsonisCloudOnly);
                    Log.d("SERVER_JSON", "isCloudOnly: " + jsonisCloudOnly);

                    /* Force Disable */
                    Boolean jsonisForceDisableCloud = jsonObject.getBoolean("forcedisablecloud");
                    appSettings.setForceDisable(getApplicationContext(), jsonisForceDisableCloud);
                    Log.d("SERVER_JSON", "isforceDisableCloud: " + jsonisForceDisableCloud);

                    /* CloudEnabled */
                    Boolean jsonisCloudEnabled = jsonObject.getBoolean("enablecloud");
                    // Saved after forcedisablecloud: setCloudEnabled reads that flag to decide
                    // whether to set the already-enabled flag.
                    appSettings.setCloudEnabled(getApplicationContext(), jsonisCloudEnabled);
                    Log.d("SERVER_JSON", "isCloudEnabled: " + jsonisCloudEnabled);

                    /* Rate Dialog */
                    Boolean jsonIsRegularRate = jsonObject.getBoolean("regular_rate");
                    appSettings.setRateDialog(getApplicationContext(), jsonIsRegularRate);
                    Log.d("SERVER_JSON", "regular_rate: " + jsonIsRegularRate);

                    /* Show rate on download */
                    Boolean jsonShowRateOnDownload = jsonObject.getBoolean("rate_on_download");
                    appSettings.setDownloadRate(getApplicationContext(), jsonShowRateOnDownload);
                    Log.d("SERVER_JSON", "isShowRateOnDownload: " + jsonShowRateOnDownload);

                    /* Show rate on search */
                    Boolean jsonShowRateOnSearch = jsonObject.getBoolean("rate_on_search");
                    appSettings.setSearchRate(getApplicationContext(), jsonShowRateOnSearch);
                    Log.d("SERVER_JSON", "isShowRateOnSearch: " + jsonShowRateOnSearch);

                    /* Has Promotion */
                    Boolean hasPromotion = jsonObject.getBoolean("haspromotion");
                    appSettings.setHasPromotion(getApplicationContext(), hasPromotion);
                    Log.d("SERVER_JSON", "hasPromotionBoolean: " + hasPromotion);

                    /* Promotion Url */
                    String promotion_url = jsonObject.getString("promotion_url");
                    appSettings.setPromoUrl(getApplicationContext(), promotion_url);
                    Log.d("SERVER_JSON", "PromotionURL: " + promotion_url);

                    /* Promotion Title */
                    String promotion_title = jsonObject.getString("promotion_title");
                    appSettings.setPromoTitle(getApplicationContext(), promotion_title);
                    Log.d("SERVER_JSON", "PromotionTitle: " + promotion_title);

                    /* Promotion Message */
                    String promotion_message = jsonObject.getString("promotion_message");
                    appSettings.setPromoMessage(getApplicationContext(), promotion_message);
                    Log.d("SERVER_JSON", "PromotionMessage: " + promotion_message);

                    /* Promotion Yes */
                    String promotion_yes = jsonObject.getString("promotion_yes");
                    appSettings.setPromoYes(getApplicationContext(), promotion_yes);
                    Log.d("SERVER_JSON", "PromotionYes: " + promotion_yes);

                    /* Promotion No */
                    String promotion_no = jsonObject.getString("promotion_no");
                    appSettings.setPromoNo(getApplicationContext(), promotion_no);
                    Log.d("SERVER_JSON", "PromotionNo: " + promotion_no);

                    /* Enable Admob */
                    Boolean enablead = jsonObject.getBoolean("enable_admob");
                    appSettings.setEnableAdmob(getApplicationContext(), enablead);
                    Log.d("SERVER_JSON", "isEnableAdmob: " + enablead);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            applyServerSettings(result);
        }

        /**
         * Runs whether or not any setting was saved. The SDK ids come from AppConfig as
         * ConfigLoadTask left them, so they are whatever AppConfig held if that load failed.
         */
        protected void applyServerSettings(Void result) {
            super.onPostExecute(result);
            com.facebook.FacebookSdk.setApplicationId(AppConfig.facebookAppId);
            StartAppSDK.init(getApplicationContext(), AppConfig.startAppDeveloperId, AppConfig.startAppAppId);
            OneSignal.init(getApplicationContext(), AppConfig.projectNumber, AppConfig.oneSignalAppId);


            // The splash finishes after starting the main screen, so back from there does not
            // return to it.
            Intent i = new Intent(Satyaya_SplashActivity.this, Satyaya_MainActivity.class);
            startActivity(i);
            finish();

        }
    }

    /**
     * Used by the no-network dialog; a click on its button finishes the activity.
     */
    class ExitClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }

    }

}
