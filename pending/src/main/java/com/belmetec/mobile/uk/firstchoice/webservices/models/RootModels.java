package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>Model Information</b></p>
 *
 * <p>{
 *   Models: [ {Value: "1342", Name: "1210NE / HL-2040" },
 *   ...
 *   ]
 * }</p>
 */
public class RootModels {

   /**
    * Starts as an empty list, so a reply without Models gives no entries, not null.
    */
   public List<Model> Models = new ArrayList<>();
}
