/*
 * Holds the signed-in user in one shared instance, as an immutable userId and token pair.
 */
package unnamed;

/**
 * Holds the signed-in user, if any.
 */
public final class AccountManager {
    public static final AccountManager instance = new AccountManager();
    /**
     * Null means no user is signed in. Tests reset it to null after each run.
     */
    public UserInfo userInfo;

    public static final class UserInfo {
        public final String userId;
        public final String token;

        public UserInfo(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }
}
