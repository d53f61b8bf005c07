// Stand-in for the Play services sign-in parcelable: granted scopes and a token.
package app.account;

import java.util.List;

public final class StringListHolder {
    public final String token;
    public final List<String> scopes;

    public StringListHolder(String token, List<String> scopes) {
        this.token = token;
        this.scopes = scopes;
    }
}
