/*
 * Holds the splash strings in a list that Gson fills from the happyValues JSON field; add, size
 * and get delegate directly to that list.
 */
package com.belmetec.mobile.framework.splash_mngr;

import java.util.ArrayList;
import java.util.List;

public class HappySplashValues {

    private List<String> happyValues = new ArrayList<>();

    public void add(String value){
        this.happyValues.add(value);
    }

    public int size( ){
        return this.happyValues.size();
    }

    public String get( int index ){
        return this.happyValues.get(index);
    }

}
