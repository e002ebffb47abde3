/*
 * Asks the user to rate the app on every second call. It keeps two ints in the default shared
 * preferences: a call counter and a rated flag. promptRating reads both, may show a dialog, and
 * then stores the counter plus one. The dialog's rate button opens the store page and calls
 * markRated, which stops the prompt for good.
 */
package com.allelio.alldownloader.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

public class RatePrompt {

  public static void promptRating(final Context context) {

    try {
      SharedPreferences prefs = PreferenceManager
              .getDefaultSharedPreferences(context);
      // The first call reads the default 1, so no dialog appears then and 2 is stored. Stored
      // values 2, 4, 6 and so on show the dialog.
      int counter = prefs.getInt("counter", 1);
      int rated = prefs.getInt("rated_already", 0);
      if (counter != 0 && counter % 2 == 0 && rated != 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));
        builder.setTitle("Rate this app");
        builder.setMessage("Love this app? How about giving it 5 Stars? Thanks for your support!");
        builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              String appPackageName = context.getPackageName();
              // Tries the market: scheme first. If no activity handles it, the web store page is
              // opened instead.
              context.startActivity(new Intent(
                      Intent.ACTION_VIEW, Uri.parse("market://details?id="
                      + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
              String appPackageName = context.getPackageName();
              context.startActivity(new Intent(
                      Intent.ACTION_VIEW, Uri
                      .parse("http://play.google.com/store/apps/details?id="
                              + appPackageName)));
            }
            markRated(context);
          }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        // The dialog can't be dismissed by back or outside taps, only by its buttons. "Later"
        // leaves the flag unset, so the dialog returns two calls later.
        builder.setCancelable(false);
        builder.show();
      }
      SharedPreferences.Editor editor = prefs.edit();
      counter++;
      editor.putInt("counter", counter);
      editor.commit();
    } catch (Exception e) {
    }

  }

  public static void markRated(Context context) {
    SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("rated_already", 1);
    editor.commit();
  }

}
