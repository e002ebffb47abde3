/*
 * Runs a music search in the background and shows the hits in a ListView. search stores its
 * arguments in fields, prepares a progress dialog, reads a client id and starts a SearchTask. The
 * task either queries the SoundCloud tracks API or scrapes the Free Music Archive search page,
 * collecting SearchResult items in the tracks field. Back on the UI thread, it wraps them in a new
 * SearchResultAdapter, sets that on the list and dismisses the dialog.
 */
package com.allelio.alldownloader.free;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ListView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackSearcher {

    Context context;
    ListView listView;
    ProgressDialog progressDialog;
    Boolean limited;
    String query;
    SearchResultAdapter adapter;
    Boolean soundCloud;
    /**
     * Filled by doInBackground and read by showResults. onPreExecute replaces it with a fresh list
     * on each run.
     */
    ArrayList<SearchResult> tracks = new ArrayList<>();
    /**
     * Read from AppSettings at each search. It is sent in the SoundCloud query and appended to
     * every stream URL.
     */
    String clientId = "";

    public SearchResultAdapter getAdapter(){
        return adapter;
    }

    /**
     * Each call fills a new result list and replaces the shared adapter when the task finishes;
     * the shown adapter keeps its own list meanwhile.
     */
    public void search(Context c, ListView l, String query, Boolean limited, Boolean soundC) {
        this.listView = l;
        this.context = c;
        this.query = query;
        this.limited = limited;
        this.soundCloud = soundC;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);

        clientId = new AppSettings().getCloudId(c);
        // The task reads the fields set above, so they must be assigned before execute.
        new SearchTask().execute();
    }

    public class SearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            tracks = new ArrayList<>();
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The SoundCloud API is used only when the search is not limited and SoundCloud is
            // chosen. Every other combination scrapes Free Music Archive.
            if (!limited && soundCloud) {
                try {
                    fetchSoundCloud(query);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }else {

                searchFreeMusicArchive(query);
            }

            return null;
        }

        void fetchSoundCloud(String input) throws JSONException {



            // Stays "" on network failure; new JSONArray("") then throws and jArr stays empty.
            String response = "";
            try {


                OkHttpClient client = new OkHttpClient();
                // The 10-second connect and read timeouts bound how long the progress dialog can
                // stay up on a dead connection.
                client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
                client.setReadTimeout(10000, TimeUnit.MILLISECONDS);

                // The query is URL-encoded, spaces as %20; the limited search asks for 15 results,
                // otherwise 200.
                response = client.newCall(new Request.Builder()
                        .url("http://api.soundcloud.com/tracks.json?client_id="
                                + clientId + "&q=" + URLEncoder.encode(input, "UTF-8").replace("+", "%20") + (limited ? "&limit=15" : "&limit=200")).build())
                        .execute().body().string();
            } catch (Throwable e) {

            }
            JSONArray jArr = new JSONArray();
            try {
                jArr = new JSONArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // jArr is empty when parsing failed, so a failed search ends in an empty list.
            for (int i = 0; i < jArr.length(); i++) {
                // getJSONObject and getString throw JSONException when an entry or key is missing.
                // That exception leaves the loop and is only logged in doInBackground, so tracks
                // added before it are still shown.
                JSONObject obj = jArr.getJSONObject(i);

                String title = obj.getString("title");
                String streamUrl = obj.getString("stream_url");
                String artworkUrl = (limited ? "default" : obj
                        .getString("artwork_url"));
                // Each stored stream link carries the client id as its query string.
                tracks.add(new SearchResult(title, artworkUrl, streamUrl + "?client_id="
                        + clientId));
            }
        }

        /**
         * Called only from onPostExecute, which runs on the UI thread, where the list and dialog
         * may be touched.
         */
        protected void showResults(Void result) {
            adapter = new SearchResultAdapter(context, tracks);

            listView.setAdapter(adapter);
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResults(result);
        }


        void searchFreeMusicArchive(String query){
            // If the request fails, response keeps this initial value, which holds no marker. The
            // split then gives one piece, and the loop adds nothing.
            String response = "";
            try {


                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
                client.setReadTimeout(10000, TimeUnit.MILLISECONDS);

                // Spaces in the query are encoded as '+' here, unlike the %20 used in the
                // SoundCloud call.
                response = client.newCall(new Request.Builder()
                        .url("http://freemusicarchive.org/search/?quicksearch=" + URLEncoder.encode(query, "UTF-8"))
                        .build())
                        .execute().body().string();

            } catch(Throwable e){
            }
            if(response != "Failed"){
                // Piece 0 is the page text before the first "playtxt" marker, so the loop starts
                // at 1 and treats each later piece as one result.
                String[] array = response.split("playtxt");

                // Scrape artist, track title and link out of each result block
                for (int i = 1; i < array.length; i++) {
                    // A missing marker makes indexOf return -1, so substring throws and control
                    // reaches the catch below.
                    try{
                        // Artist: starting at the first link, keep text up to the next </span>,
                        // take it from the '">' that closes the link tag up to </a>, then strip
                        // commas, quotes and '>'.
                        String temp = array[i].substring(array[i].indexOf("<a href=\""));
                        String temp2 = temp.substring(0,temp.indexOf("</span>"));
                        String temp3 = temp2.substring(temp2.indexOf("\">"));
                        String artist = temp3.substring(0,temp3.indexOf("</a>")).replace(",","").replace("\",\"","").replace(",","").replace("\"","").replace(">","").trim();
                        // Title: after the first </span>, find the ptxt-track span, then take its
                        // link text between '">' and </a>.
                        temp = array[i].substring(array[i].indexOf("</span>"));
                        temp2 = temp.substring(temp.indexOf("<span class=\"ptxt-track\">"));
                        temp = temp2.substring(0,temp2.indexOf("</span>"));
                        temp2 = temp.substring(temp.indexOf("<a href="));
                        temp3 = temp2.substring(temp2.indexOf("\">"));
                        String trackTitle = temp3.substring(0,temp3.indexOf("</a>")).replace("\">","").trim();
                        // Link: the href of the first link after "playicn", that is the text
                        // between <a href=" and the word class, with quotes removed.
                        temp = array[i].substring(array[i].indexOf("playicn"));
                        temp2 = temp.substring(temp.indexOf("<a href=\""));
                        String link = temp2.substring(0,temp2.indexOf("class")).replace("<a href=\"","").replace("\"","").trim();
                        // Each scraped result is listed as "artist - title" with "default" as its
                        // artwork value.
                        tracks.add(new SearchResult(artist + " - " + trackTitle,"default",link));
                    }catch(Throwable e){
                        // A block that fails to parse is skipped; later blocks are still read.
                        continue;
                    }
                }
            }
        }
    }

}
