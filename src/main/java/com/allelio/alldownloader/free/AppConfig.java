package com.allelio.alldownloader.free;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's remote configuration: where to fetch it, and the ids that the launch fills in from it.
 */
public class AppConfig
{
	// Base64 of the remote config's URL
	public static String encodedConfigUrl = "aHR0cDovL2xvY2FsaG9zdDo4MDgwL2NvbmZpZy5qc29u";
	/**
	 * These fields stay null until the launch sets them; the launch test clears two of them first
	 * to prove that the splash fills them.
	 */
	public static String projectNumber;
	public static String oneSignalAppId;
	public static String facebookAppId;
	public static String facebookBannerId;
	public static String facebookInterstitialId;
	public static String startAppAppId;
	public static String startAppDeveloperId;
	public static String serverJsonUrl;

	Context context;

	public AppConfig(Context context)
	{
		this.context = context;
	}

	public boolean isConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// There is no active network when this is null; a link that is still connecting counts as
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
