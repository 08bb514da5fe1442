/*
 * A part scan or part-assist request with contact details, paging and images. metadata and images
 * start non-null, so callers can fill them directly.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class PartScanRequest {
	public String transactionID;
	public String serialNumber;
	public String userID;
	public String customerComments;
	public String phoneNumber;
	public String email;
	public String token;
	public String preferredContact;
	public MetadataRequest metadata = new MetadataRequest();
	public List<String> images = new ArrayList<String>();
	public boolean isPartAssist;
    public int currentPage;
    public int pageSize;
}
