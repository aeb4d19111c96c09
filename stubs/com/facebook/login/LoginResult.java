// Plain stand-in for the Facebook login SDK's LoginResult (com.facebook.login.LoginResult); the login
// callback here reads the current token and profile instead.
package com.facebook.login;

public class LoginResult {
}
