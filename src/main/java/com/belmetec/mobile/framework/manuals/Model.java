/*
 * Serializable subclass of the webservices Model, annotated so that Firebase database mapping
 * ignores unknown properties.
 */
package com.belmetec.mobile.framework.manuals;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Model extends com.belmetec.mobile.webservices.models.Model implements Serializable {
}
