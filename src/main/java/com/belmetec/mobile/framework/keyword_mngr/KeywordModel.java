package com.belmetec.mobile.framework.keyword_mngr;

/**
 * The manufacturer/model behind a search-history term, stored with it in the history file. A term
 * typed as a keyword keeps the default, all-empty model.
 */
public class KeywordModel
{
    private String name = "";
    private String value = "";
    private String manufacturerName = "";
    private String manufacturerId = "";
    private String thumbnail = "";

    public KeywordModel()
    {

    }

    /**
     * @param name model name
     * @param value model id
     * @param manufacturerName manufacturer name
     * @param manufacturerId manufacturer id
     * @param thumbnail model thumbnail image URL
     */
    public KeywordModel(String name, String value, String manufacturerName, String manufacturerId, String thumbnail)
    {
        this.name = name;
        this.value = value;
        this.manufacturerName = manufacturerName;
        this.manufacturerId = manufacturerId;
        this.thumbnail = thumbnail;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String getManufacturerName()
    {
        return manufacturerName;
    }

    public String getManufacturerId()
    {
        return manufacturerId;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }
}
