// Stand-in for the yxf SDK's sign-in result.
package com.game.sdk.domain;

public class LogincallBack {
    public String userId;
    public String username;
    public long logintime;
    public String sign;

    @Override
    public String toString() {
        return "LogincallBack{userId=" + userId + ", username=" + username + ", logintime=" + logintime
                + ", sign=" + sign + "}";
    }
}
