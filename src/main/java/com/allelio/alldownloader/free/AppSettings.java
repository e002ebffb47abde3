/*
 * Stores the app's remote-driven switches and promotion texts in the default SharedPreferences,
 * with one key per setting and getters and setters over them. Each method takes a Context and
 * looks up the default preferences again on every call. Getters also overwrite the prefs field, so
 * it holds only the last preferences looked up. Setters write through an Editor and commit at
 * once. Cloud enablement spans three booleans: setCloudEnabled can latch an already-enabled flag,
 * and isCloudEnabled returns true from that latch unless the force-disable flag is set.
 */
package com.allelio.alldownloader.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class AppSettings
{
	/**
	 * Reassigned by every getter just before it is read, so no method depends on a value left by
	 * another.
	 */
	SharedPreferences prefs;

	// prefs keys
	String defaultCloudId = "";
	/**
	 * These strings are the keys actually written to preferences, so renaming one leaves values
	 * saved under the old name unreadable through these methods.
	 */
	String cloudIdKey = "thirdy_cloudid";
	String enableAdmobKey = "thirdy_enableAdmob";
	String hasPromotionKey = "thirdy_hasPromotion";
	String cloudEnabledKey = "thirdy_cloudenabled";  
	String cloudOnlyKey = "thirdy_cloudonly";
	String downloadRateKey = "thirdy_download_rate"; // Show Rate Dialog On Download Event
	String searchRateKey = "thirdy_search_rate"; // Show Rate Dialog On Search
	String promoMessageKey = "thirdy_promoMessage";
	String promoNoKey = "thirdy_promoNo";
	String promoTitleKey = "thirdy_promoTitle";
	String promoUrlKey = "thirdy_promoURL";
	String promoYesKey = "thirdy_promoYes";

/**
 * The promo URL, title and message getters return an empty string until the matching setter has
 * run.
 */
public String getPromoUrl(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(promoUrlKey, "");
	}
	/**
	 * Boolean setters unbox Value for putBoolean, so a null Value throws NullPointerException.
	 * commit writes synchronously before returning, and its success result is ignored.
	 */
	public void setHasPromotion(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(hasPromotionKey, Value);
		editor.commit();
	}
	public void setPromoUrl(Context context, String Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(promoUrlKey, Value);
		editor.commit();
	}
	public String getPromoTitle(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(promoTitleKey, "");
	}
	public void setEnableAdmob (Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(enableAdmobKey, Value);
		editor.commit();
	}
	public void setPromoTitle(Context context, String Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(promoTitleKey, Value);
		editor.commit();
	}
	public String getPromoMessage(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(promoMessageKey, "");
	}
	public void setDownloadRate (Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(downloadRateKey, Value);
		editor.commit();
	}
	public void setPromoMessage(Context context, String Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(promoMessageKey, Value);
		editor.commit();
	}
	/**
	 * Unlike the other promo strings, the two button labels fall back to "Yes" and "No", so the
	 * dialog buttons have text before any server value is saved.
	 */
	public String getPromoYes(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(promoYesKey, "Yes");
	}
	public void setSearchRate (Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(searchRateKey, Value);
		editor.commit();
	}
	public void setPromoYes(Context context, String Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(promoYesKey, Value);
		editor.commit();
	}
	public String getPromoNo(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(promoNoKey, "No");
	}
	public void setCloudOnly(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(cloudOnlyKey, Value);
		editor.commit();
	}
	public void setPromoNo(Context context, String Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(promoNoKey, Value);
		editor.commit();
	}
	/**
	 * Flags.DISABLED is false, so this and every other boolean getter here reads false until its
	 * key has been written.
	 */
	public Boolean hasPromotion(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(hasPromotionKey, Flags.DISABLED);
	}
	/**
	 * The fmd_ keys are inline literals rather than fields, so the matching getter must repeat
	 * exactly the same string.
	 */
	public void setAlreadyEnabled(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("fmd_alreadyenabled", Value);
		editor.commit();
	}
    public void setCloudId(Context context, String cloudId){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(cloudIdKey, cloudId);
		editor.commit();
	}
	public String getCloudId(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(cloudIdKey, defaultCloudId);
	}
			
	public void setForceDisable(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("fmd_ForceDisable", Value);
		editor.commit();
	}
    
    /**
     * Example: setCloudEnabled(true) with force-disable off sets the latch. If enablecloud later
     * arrives false, the stored flag becomes false, but this still returns true. Only
     * force-disable true makes it fall back to the stored flag, which here is false.
     */
    public Boolean isCloudEnabled(Context context){
    	prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (isAlreadyEnabled(context) && !isForceDisable(context)){  // Run if Already Enabled but not Disabled
		    return true;
		}
		else {
			return prefs.getBoolean(cloudEnabledKey, Flags.DISABLED);
		}
    }
    public void setRateDialog(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("fmd_rate_dialog", Value);
		editor.commit();
	}
	public Boolean getDownloadRate(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(downloadRateKey, Flags.DISABLED);
	}
	/**
	 * The latch is written after the commit and only with true, so passing false never clears an
	 * earlier latch. Value is unboxed both by putBoolean and by the condition, so it must not be
	 * null.
	 */
	public void setCloudEnabled(Context context, Boolean Value){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(cloudEnabledKey, Value);
		editor.commit();
		if (Value && !isForceDisable(context)) // set true only if not disabled!
		    setAlreadyEnabled(context, true);
	}
	public Boolean getSearchRate(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(searchRateKey, Flags.DISABLED);
	}
	/**
	 * Written only through setAlreadyEnabled, which setCloudEnabled calls with true alone.
	 */
	public Boolean isAlreadyEnabled(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("fmd_alreadyenabled", Flags.DISABLED);
	}
	public Boolean isForceDisable(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("fmd_ForceDisable", Flags.DISABLED);
	}
	public Boolean isRateDialogShown(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("fmd_rate_dialog", Flags.DISABLED);
	}
	
}
