package unnamed;

/**
 * Whether the wallpaper detail page has closed.
 */
public final class DetailPageState {
    public static volatile boolean closed;
}
