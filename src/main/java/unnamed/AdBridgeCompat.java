/*
 * Subclass of AdBridgeBase that declares no members of its own, so it behaves exactly like its
 * parent.
 */
package unnamed;

public class AdBridgeCompat extends AdBridgeBase {
}
