/*
 * Enumerates sign-in account kinds, each carrying a lowercase type string.
 */
package auth;

public enum AccountType {
    NORMAL("galaxy"), GOOGLE("google"), FACEBOOK("facebook");

    private AccountType(String str2) {
        this.type = str2;
    }

    public final String getType() {
        return this.type;
    }

    private final String type;
}
