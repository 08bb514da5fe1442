/*
 * Pairs a list row's kind with the position of its data, and maps each of the five kinds to a
 * fixed int code from 0 to 4. isHelp and getMyTypeAsInt read only myType, so the position is
 * carried for callers and never checked here.
 */
package com.belmetec.mobile.framework.adapter.components;

public class PartListContainer {
    public static final int PART = 0;
    public static final int HELP = 1;
    public static final int AD = 2;
    public static final int INLINE_AD = 3;
    public static final int LOAD = 4;

    public enum ElementType { Part, Help, Ad, InlineAd, Load};

    public ElementType myType;
    public int myDataPosition;

    public PartListContainer(ElementType t, int pos){
        myType = t;
        myDataPosition = pos;
    }

    public boolean isHelp(){
        return myType == ElementType.Help;
    }

    /**
     * Each enum value has its own case, so InlineAd gives 3 and Help gives 1; the -1 default
     * covers anything outside those cases, and a null myType throws in the switch.
     */
    public int getMyTypeAsInt(){
        int ret = -1;
        switch (myType){
            case Part:
                ret = PART;
                break;
            case Ad:
                ret = AD;
                break;
            case InlineAd:
                ret = INLINE_AD;
                break;
            case Load:
                ret = LOAD;
                break;
            case Help:
                ret = HELP;
                break;
            default:
                break;
        }
        return ret;
    }
}
