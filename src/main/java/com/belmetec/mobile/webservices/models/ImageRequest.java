/*
 * Image upload payload; each instance gets a fresh random UUID as its id.
 */
package com.belmetec.mobile.webservices.models;

import java.util.UUID;

public class ImageRequest {
	public String imageID = UUID.randomUUID().toString();
	public String image;
}
