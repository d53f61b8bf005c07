/*
 * Client type for sign-in that adds no members to Api.Client.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

public interface SignInClient extends Api.Client {
}
