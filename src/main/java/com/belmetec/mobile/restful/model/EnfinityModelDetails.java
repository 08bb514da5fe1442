/*
 * Read-only details: a parts flag, an interactive diagram count and a documents list. The list is
 * a raw List, so its element type is not fixed here and callers cast elements themselves.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;
import java.util.List;

public class EnfinityModelDetails {
    private boolean showParts;
    private int interactiveDiagrams;
    private List documents = new ArrayList();

    public List getDocuments() {
        return documents;
    }

    public int getInteractiveDiagrams() {
        return interactiveDiagrams;
    }

    public boolean isShowParts() {
        return showParts;
    }
}
