// Stands in for the Facebook login SDK's CallbackManager (com.facebook.CallbackManager), a plain
// stand-in: it reads the login screen's answer and tells the registered login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** For an account given at the login screen sets the current token and profile; else cancel or error. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) return false;
        String account = data == null ? null : data.getStringExtra(FacebookActivity.ACCOUNT);
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (account == null || account.isEmpty()) {
            loginCallback.onError(new FacebookException("No account given"));
        } else {
            AccessToken token = new AccessToken(account);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(account));
            loginCallback.onSuccess(new LoginResult());
        }
        return true;
    }
}
