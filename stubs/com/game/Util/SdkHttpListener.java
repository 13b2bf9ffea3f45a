// Stand-in for the plugin framework's HTTP answer callback.
package com.game.Util;

public interface SdkHttpListener {
    void onResponse(String response);

    void onError();
}
