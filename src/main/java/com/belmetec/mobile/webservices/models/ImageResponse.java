/*
 * A reply holding only an image id.
 */
package com.belmetec.mobile.webservices.models;

public class ImageResponse {
	public String imageID;
}
