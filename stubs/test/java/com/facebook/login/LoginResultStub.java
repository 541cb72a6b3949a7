/*
 * Stand-in for Facebook's login dialog and app, a sign-in service that is not rebuilt here: it
 * makes the result that the SDK's FacebookActivity would hand back for the login it was started
 * for, so that a run can deliver it to the screen's onActivityResult. It sits in the SDK's package
 * because the request and result classes are package-private.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

public class LoginResultStub {
    /** The result data of a successful login with the given token, for the started login intent. */
    public static Intent success(Intent started, AccessToken token) {
        LoginClient.Request request =
                started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
