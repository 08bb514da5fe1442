/*
 * Order summary whose fields all start non-null ("" or a total of 0), so the getters return these
 * defaults when nothing fills them.
 */
package com.belmetec.mobile.restful.model;

public class PartialOrder {

	private String id = "";
	private String confirmationNumber = "";
	private String po = "";
	private String date = "";
	private Float total = new Float(0.0F);
	private String currency = "";
	private String status = "";

	@Override
	public String toString() {
		// Joins PO and id with a space, so po "A1" and id "42" give "A1 42".
		return po + " " + id;
	}

	public String getConfirmationNumber() {
		return confirmationNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getPo() {
		return po;
	}

	public String getStatus() {
		return status;
	}

	public Float getTotal() {
		return total;
	}
}
