/*
 * Declares an empty final class with no members.
 */
package com.belmetec.mobile.framework.shared;

public final class Config
{
}
