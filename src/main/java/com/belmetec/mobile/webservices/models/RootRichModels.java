/*
 * Wraps a list of RichModel entries. The constructor starts it empty, so getModels does not return
 * null at first.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootRichModels {
	private List<RichModel> Models;
	
	public RootRichModels() {
        Models = new ArrayList<>();
	}

    public List<RichModel> getModels() {
        return Models;
    }
}
