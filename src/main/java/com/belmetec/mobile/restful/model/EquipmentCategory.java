package com.belmetec.mobile.restful.model;

/**
 * An equipment category of a chain user. Fields start empty rather than null. Sorted by name
 * ignoring case.
 */
public class EquipmentCategory implements Comparable<EquipmentCategory> {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(EquipmentCategory o) {
        return this.getName().compareToIgnoreCase(o.getName());
    }

    /**
     * List adapters show a category by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
