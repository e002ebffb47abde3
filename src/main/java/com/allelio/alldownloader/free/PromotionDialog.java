/*
 * Shows the server-supplied promotion as a modal alert. Its title, message and both button labels
 * are read from AppSettings, and the positive button opens the stored promotion URL. The dialog is
 * not cancelable, so back presses and outside taps do not close it and one of the two buttons must
 * be pressed.
 */
package com.allelio.alldownloader.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

public class PromotionDialog
{
    /**
     * Needs a context that can host a window, such as an Activity. Any exception while building or
     * showing the dialog is caught, and then nothing appears.
     */
    public static void show(final Context context)
    {
		try{
		    // COMMON OPTIONS FOR EACH PROMOTION
			String promo_title = new AppSettings().getPromoTitle(context);
			// Declared final because the positive button's listener captures it.
			final String promo_url = new AppSettings().getPromoUrl(context);
			final String promo_yes = new AppSettings().getPromoYes(context);
			final String promo_no = new AppSettings().getPromoNo(context);
			String promo_message = new AppSettings().getPromoMessage(context);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));    
			builder.setTitle(promo_title);
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setMessage(promo_message);
			builder.setPositiveButton(promo_yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which){
				        try{
							// Opens the stored URL with any app that handles ACTION_VIEW; when none
							// does (an empty URL, say) a toast says so.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo_url)));
						} catch (ActivityNotFoundException e) {
		                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
		                }
					}
				});
			builder.setNegativeButton(promo_no, new DialogInterface.OnClickListener()
				{
					// This button does nothing beyond closing the dialog, and AlertDialog closes
					// it itself after the listener returns.
					public void onClick(DialogInterface p1, int p2)
					{
						// No Button
					}
				});
			builder.setCancelable(false);

			builder.show();
		} catch(Exception e){}

	}
}
