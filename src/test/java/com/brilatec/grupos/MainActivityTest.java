/*
 * Starts MainActivity under Robolectric and checks that its bridge's local server answers a
 * request for a route under the WebView's current URL with an HTML page.
 */
package com.brilatec.grupos;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startServesWebApp() throws Exception {
        var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        // The proxy stands in for a real request: getUrl returns the WebView's URL plus /groups/2,
        // and every other method returns an empty map.
        var page = bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {WebResourceRequest.class},
            (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(bridge.getWebView().getUrl() + "/groups/2") : Map.of()));
        // The body must begin with an html head whose first element is a script tag.
        Assert.assertTrue(new String(page.getData().readAllBytes()).startsWith("<html><head>\n<script"));
    }
}
