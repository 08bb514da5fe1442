/*
 * Declares no members, so all of its state and behavior come from IPartList.
 */
package com.belmetec.mobile.webservices.models;

public class RootProducts extends IPartList {
}
