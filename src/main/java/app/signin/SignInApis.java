/*
 * Creates, once at class load, the public sign-in Api named "SignIn.API", pairing a
 * SignInApiClientBuilder with its own client key.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignInApis {
    public static final Api signInApi;
    public static final SignInApiClientBuilder signInClientBuilder;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        signInClientBuilder = new SignInApiClientBuilder();
        SignInClientBuilder internalClientBuilder = new SignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        // signInApi and signInClientBuilder share one builder instance, so code holding either one
        // uses the same client factory.
        signInApi = new Api<>("SignIn.API", signInClientBuilder, clientKey);
        new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
