package unnamed;

/**
 * Stands where the code hides its strings: every hidden string stays hidden, so each call
 * returns its argument unchanged.
 */
public final class StringResolver {

    public static String resolve(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
