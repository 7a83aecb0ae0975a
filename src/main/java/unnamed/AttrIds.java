/*
 * Holds seven constant integer arrays as public static fields of an abstract class that has no
 * methods. The class acts only as a namespace for these value groups.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] ATTRS_1 = new int[]{
        2130968926, 2130969788
    };
    public static final int[] ATTRS_2 = new int[]{
        2130968841, 2130968842, 2130969784, 2130969787
    };
    /**
     * This group shares the value 2130968714 with ATTRS_5, so one identifier can appear in more
     * than one group.
     */
    public static final int[] ATTRS_3 = new int[]{
        2130968694, 2130968714, 2130969313, 2130969314, 2130969315, 2130969316, 2130969576, 2130969753
    };
    public static final int[] ATTRS_4 = new int[]{
        2130969679
    };
    public static final int[] ATTRS_5 = new int[]{
        2130968662, 2130968663, 2130968714, 2130969175, 2130969851
    };
    public static final int[] ATTRS_6 = new int[]{
        2130968997, 2130969281, 2130969586, 2130969603
    };
    public static final int[] ATTRS_7 = new int[]{
        2130970166
    };
}
