/*
 * Holds two attribute identifier arrays plus index constants into them. For example,
 * Fragment_android_id = 1 selects the second entry of Fragment.
 */
package res;

public final class FragmentStyleables {
    /**
     * The Fragment_android_* constants index this array, and FragmentContainerView_android_* index
     * the two-entry array below.
     */
    public static final int[] Fragment = {16842755, 16842960, 16842961};
    public static final int FragmentContainerView_android_name = 0;
    public static final int FragmentContainerView_android_tag = 1;
    public static final int[] FragmentContainerView = {16842755, 16842961};
    public static final int Fragment_android_id = 1;
    public static final int Fragment_android_name = 0;
    public static final int Fragment_android_tag = 2;

    private FragmentStyleables() {
    }
}
