/*
 * Three integer view-tag resource identifiers held as constants; the private constructor prevents
 * instances.
 */
package res;

public final class FragmentViewTags {
    public static final int fragment_container_view_tag = 2131362512;
    public static final int special_effects_controller_view_tag = 2131363143;
    public static final int visible_removing_fragment_view_tag = 2131363568;

    private FragmentViewTags() {
    }
}
