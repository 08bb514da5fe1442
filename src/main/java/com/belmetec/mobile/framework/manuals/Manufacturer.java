/*
 * Serializable subclass of the webservices Manufacturer, annotated so that Firebase database
 * mapping ignores unknown properties.
 */
package com.belmetec.mobile.framework.manuals;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Manufacturer extends com.belmetec.mobile.webservices.models.Manufacturer implements Serializable {
}
