/*
 * Lists the possible outcomes of a login attempt as enum constants.
 */
package org.cocos2dx.javascript.facebook;

public class OnLoginCallBackData {
    public enum LoginResult { Success, Failed, Cancel, Logined }
}
