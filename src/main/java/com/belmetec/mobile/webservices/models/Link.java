package com.belmetec.mobile.webservices.models;

import com.belmetec.mobile.restful.model.TitledLink;

/**
 * A chain or additional link of the web services user; the fields are those of the REST
 * TitledLink (title, url, thumbnailURL).
 */
public class Link extends TitledLink {
}
