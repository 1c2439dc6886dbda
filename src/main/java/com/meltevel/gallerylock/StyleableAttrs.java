/*
 * Holds twelve public static int arrays of attribute ids and nothing else; there are no methods
 * and no other state.
 */
package com.meltevel.gallerylock;

/**
 * Attribute id arrays for styleable views.
 */
public final class StyleableAttrs {
    /**
     * An id's position in its array is its index, so inserting or reordering entries shifts the
     * index of every later entry.
     */
    public static final int[] badgeAttrs = {
        2130772000, 2130772001
    };
    /**
     * Some ids recur across arrays: the first entry here also appears in checkableAttrs,
     * indicatorAttrs and spinnerAttrs, at a different position in each.
     */
    public static final int[] bannerAttrs = {
        16842964, 2130772016, 2130772037, 2130772038, 2130772039
    };
    public static final int[] checkableAttrs = {
        16842948, 16842964, 2130772015, 2130772017, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023
    };
    public static final int[] gravityAttrs = {
        2130772008
    };
    public static final int[] indicatorAttrs = {
        16842964, 2130772015, 2130772016, 2130772017, 2130772018, 2130772024, 2130772025
    };
    public static final int[] menuAttrs = {
        2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999
    };
    /**
     * Fourteen consecutive ids, so each index is the first id's offset from 2130771971.
     */
    public static final int[] pagerAttrs = {
        2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984
    };
    public static final int[] sliderAttrs = {
        2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007
    };
    /**
     * Fifteen ids, the most of any array here.
     */
    public static final int[] spinnerAttrs = {
        16842901, 16842904, 16842964, 2130772016, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036
    };
    public static final int[] stepAttrs = {
        2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014
    };
    public static final int[] tabAttrs = {
        2130771985, 2130771986, 2130771987, 2130771988
    };
    public static final int[] threeStateAttrs = {
        2130771968, 2130771969, 2130771970
    };
}
