// Stand-in for the plugin framework's account plugin interface: the members UserYxf implements.
package com.game.framework;

public interface InterfaceUser {
    String getPluginId();

    String getPluginVersion();

    String getSDKVersion();

    String getUserID();

    boolean isLogined();

    boolean isSupportFunction(String functionName);

    void setDebugMode(boolean debug);

    void login();
}
