/*
 * Names an ArrayList of QuickSearchModel as a distinct type, adding no members.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootQuickSearchModels extends ArrayList<QuickSearchModel>
{
}
