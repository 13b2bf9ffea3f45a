// Stand-in for the plugin framework's result callback between the plugins and YxfWrapper.
package com.game.framework;

public interface ILoginCallback {
    void onSuccessed(int nCode, String msg);

    void onFailed(int nCode, String msg);
}
