/*
 * Keeps a name with an array of HTTP headers and looks header values up by name.
 */
package com.meltevel.gallerylock.model;

import org.apache.http.Header;

public final class HeaderHolder {

	private String name = "";
	private Header[] headers;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setHeaders(Header[] headers) {
		this.headers = headers;
	}
	
	/**
	 * Scans in order and returns the first exact, case-sensitive match. It returns "" when the
	 * array is null or no name matches.
	 */
	public final String getHeaderValue(String headerName){
		String str = "";
		
		if(headers != null){
			for(int i = 0; i < headers.length; i++){
				if(headers[i].getName().equals(headerName)){
					str = headers[i].getValue();
					break;
				}
			}
		}
				
		return str;
	}
}
