/*
 * Downloads a URL with an HTTP GET and returns the whole body as text. fetchUrl opens the
 * connection and passes the buffered stream to readStream, which reads it line by line and closes
 * it. Any failure in either method yields null instead of text.
 */
package com.allelio.alldownloader.free;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PageFetcher {
	 private String readStream(InputStream is) {
		    BufferedReader r = new BufferedReader(new InputStreamReader(is));
		    StringBuilder total = new StringBuilder();
		    String line;
		    try {
		      while ((line = r.readLine()) != null) {
		        // readLine strips line endings, so each line gets one '\n' back, including the
		        // last. A body with no lines gives an empty string.
		        total.append(line).append('\n');
		      }
		    } catch (IOException e) {
		    	e.printStackTrace();
		    	return null;
		    } finally {
		    	try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		    return total.toString();
		  }

		  public String fetchUrl(String url) {
		    InputStream is = null;

		    try {
		      URL u = new URL(url);
		      HttpURLConnection huc = (HttpURLConnection) u.openConnection();
		      huc.setRequestMethod("GET");
		      is = new BufferedInputStream(huc.getInputStream());
		      return readStream(is);
		    } catch (Exception e) {
		      return null;
		    }
		    
		    
		  }
	
}
