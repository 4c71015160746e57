package helpers;

import java.util.List;

/** Small helpers of the dashboard. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The item at that position of the list, or null when the list is shorter. */
    public static Object getItem(List<?> list, int position) {
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
