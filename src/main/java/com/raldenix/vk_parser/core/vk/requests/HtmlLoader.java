/*
 * Fetches a page with a plain GET that sends a ru-RU Content-Language header and the configured
 * user agent, and returns the body decoded with the configured encoding, or null if anything
 * throws.
 */
package com.raldenix.vk_parser.core.vk.requests;

import com.raldenix.vk_parser.engine.utills.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlLoader {
    private RequestSettings requestSettings = new RequestSettings();
    private String url;
    private String cookie;


    public HtmlLoader(String url) {
        this.url = url;
    }

    public String loadHtml() {
        try {
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestProperty("Content-Language", "ru-RU");
            con.setRequestProperty("user-agent", requestSettings.userAgent);

            // Reading a header opens the connection, so every request property must be set before
            // this point; the Set-Cookie value is kept on the instance.
            cookie = con.getHeaderField("Set-Cookie");
            return TextUtils.readAllText(con.getInputStream(), requestSettings.encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
