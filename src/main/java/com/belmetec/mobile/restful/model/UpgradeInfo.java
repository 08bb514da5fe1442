/*
 * Pairs an upgrade level (Hard, Soft or None) with a message, in public fields.
 */
package com.belmetec.mobile.restful.model;

public class UpgradeInfo {
    public enum UpgradeType {
        Hard,
        Soft,
        None
    }
    public UpgradeType upgradeType;
    public String message;
}
