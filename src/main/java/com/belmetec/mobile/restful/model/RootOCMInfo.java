/*
 * List of OCMInfo entries, named as its own type for use as a response root.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;

public class RootOCMInfo extends ArrayList<OCMInfo> {

}
