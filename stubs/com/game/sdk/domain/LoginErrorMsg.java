// Stand-in for the yxf SDK's sign-in error.
package com.game.sdk.domain;

public class LoginErrorMsg {
    public String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
