/*
 * Has no fields or methods, so an instance carries no data at all.
 */
package com.belmetec.mobile.restful.model;

public class EmptyResponse {
}
