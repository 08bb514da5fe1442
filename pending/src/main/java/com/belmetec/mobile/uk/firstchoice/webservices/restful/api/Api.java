/*
 * Holds the base address and relative endpoint paths of a catalogue web service as string
 * constants. Paths with braces, such as {Modelid}, carry placeholders to be filled in for each
 * request.
 */
package com.belmetec.mobile.uk.firstchoice.webservices.restful.api;

public interface Api {
	String TARGET_URL                   = "https://api.catalog-service.example/";

	String MANUFACTURERS                = "v3/mfrs";
	String FREE_TEXT_PART_SEARCH        = "v3/FTsearch";
	String PART_SEARCH                  = "v3/partsearch";
	String MODELS                       = "v3/model/{Manufacturerid}";
	String CATEGORIES                   = "v3/Categories/{Manufacturerid}";
	String CATEGORY_MODELS              = "v3/model/{Manufacturerid}/{Categoryid}";
	String DOCS                         = "v3/documents/{Modelid}";
}
