/*
 * Constant int arrays and index constants into them. A name ATTRS_X_n is position n of array
 * ATTRS_X, so ATTRS_FOUR_2 selects the third entry of ATTRS_FOUR. The arrays are final references,
 * but their elements can still be written, and a write changes them for every reader.
 */
package app.res;

// Styleable attribute id arrays, each followed by the indices into it.
public final class StyleableIds {
    /**
     * Indices 0 to 5 cover all six entries of ATTRS_COMMON.
     */
    public static final int ATTRS_COMMON_0 = 0;
    public static final int ATTRS_COMMON_1 = 1;
    public static final int ATTRS_COMMON_2 = 2;
    public static final int ATTRS_COMMON_3 = 3;
    public static final int ATTRS_COMMON_4 = 4;
    public static final int ATTRS_COMMON_5 = 5;
    /**
     * Indices for the two entries of ATTRS_PAIR.
     */
    public static final int ATTRS_PAIR_0 = 0;
    public static final int ATTRS_PAIR_1 = 1;
    /**
     * Indices for the four entries of ATTRS_FOUR. Its entry 0 holds the same value as ATTRS_PAIR
     * entry 1.
     */
    public static final int ATTRS_FOUR_0 = 0;
    public static final int ATTRS_FOUR_1 = 1;
    public static final int ATTRS_FOUR_2 = 2;
    public static final int ATTRS_FOUR_3 = 3;

    public static final int[] ATTRS_COMMON = new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] ATTRS_PAIR = new int[]{
        16842960,
        16843161
    };

    public static final int[] ATTRS_FOUR = new int[]{
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * ATTRS_FIVE and the arrays after it have no index constants here, so positions are counted by
     * hand.
     */
    public static final int[] ATTRS_FIVE = new int[]{
        16843173,
        16843551,
        16844359,
        2130968621,
        2130969121
    };

    public static final int[] ATTRS_SEVEN = new int[]{
        2130969023,
        2130969024,
        2130969025,
        2130969026,
        2130969027,
        2130969028,
        2130969029
    };

    public static final int[] ATTRS_TEN = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969021,
        2130969030,
        2130969031,
        2130969032,
        2130969666
    };

    public static final int[] ATTRS_TWELVE = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    public static final int[] ATTRS_PAIR_TWO = new int[]{
        16843173,
        16844052
    };

    /**
     * Holds the same six values, in the same order, as ATTRS_COMMON, so the ATTRS_COMMON_n indices
     * also apply to it.
     */
    public static final int[] ATTRS_COMMON_COPY = new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * A single entry, equal to ATTRS_PAIR entry 1 and ATTRS_FOUR entry 0.
     */
    public static final int[] ATTRS_SINGLE = new int[]{16843161};
}
