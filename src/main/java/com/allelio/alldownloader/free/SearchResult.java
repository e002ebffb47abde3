/*
 * Holds one search hit's title, thumbnail URL and media URL.
 */
package com.allelio.alldownloader.free;

public class SearchResult
{
	String title;
	String url;
	String imageUrl;
	
	/**
	 * Arguments come as title, imageUrl, url; swapped URLs would compile unnoticed.
	 */
	public SearchResult(String title, String imageUrl, String url)
	{
		this.title = title;
		this.url = url;
		this.imageUrl = imageUrl;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public String getImageUrl()
	{
		return this.imageUrl;
	}
	
	public String getUrl()
	{
		return this.url;
	}
}
