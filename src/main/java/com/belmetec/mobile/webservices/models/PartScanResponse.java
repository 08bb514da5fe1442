/*
 * A product result page plus transaction and part-assist ids and a status.
 */
package com.belmetec.mobile.webservices.models;

public class PartScanResponse extends IPartList {
	public String transactionID;
	public String partassistID;
	public int status;
}
