package utils;

/** Small string helpers of the menu cells. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The parts written one after the other (a null part is left out). */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // No parts, or only null ones, give the empty string.
            if (part != null) builder.append(part);
        }
        return builder.toString();
    }
}
