/*
 * Describes an asset of type REAL or CUSTOM, with a model, serial number, notes and added date,
 * plus custom manufacturer, model number and name. In a freshly built instance, every String field
 * is empty rather than null.
 */
package com.belmetec.mobile.restful.model;

public class Asset implements Comparable<Asset>
{
	private String id = "";
	private String notes = "";
	private String serialNumber = "";
	private String addedDate = "";
	private Model model = new Model();
	private String modelNumber = "";
	private String name = "";
	private String manufacturerName = "";
	private String type = "REAL";

	public Asset ()
	{
	};

	public Boolean isCustom()
	{
		// Matching is exact and case-sensitive, so "custom" or "REAL" both count as not custom; a
		// null type throws.
		if(type.equals("CUSTOM"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// Methods
	public int compareTo(Asset m)
	{
		// Orders assets by notes ignoring case, so "apple" sorts before "Banana"; null notes on
		// either side throw NullPointerException.
		return this.getNotes().compareToIgnoreCase(m.getNotes());
	}

	//Getters
	public String getAddedDate()
	{
		return this.addedDate;
	}
	public String getCustomManufacturer()
	{
		return this.manufacturerName;
	}
	public String getCustomModel()
	{
		return this.modelNumber;
	}
	public String getCustomName()
	{
		return this.name;
	}
	public String getId()
	{
		return this.id;
	}
	public Model getModel()
	{
		return this.model;
	}
	public String getNotes()
	{
		return this.notes;
	}
	public String getSerialNumber()
	{
		return this.serialNumber;
	}
}
