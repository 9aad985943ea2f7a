/*
 * Loads a group's wall as text in the configured encoding: offset 0 requests the group page, and
 * any other offset asks the host's wall endpoint for a later batch. An instance keeps the last
 * Set-Cookie value and sends it on its next call, so loadPage calls on one loader share that
 * cookie.
 */
package com.raldenix.vk_parser.core.vk.requests;

import com.raldenix.vk_parser.core.vk.model.Group;
import com.raldenix.vk_parser.engine.utills.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VkHtmlLoader {
    private RequestSettings requestSettings = new RequestSettings();
    private Group group;
    private String cookie;


    public VkHtmlLoader(Group group) {
        this.group = group;
    }

    public VkHtmlLoader(Group group, RequestSettings requestSettings) {
        this(group);
        this.requestSettings = requestSettings;
    }

    /**
     * Offset 0 fetches the group page itself. A positive offset posts to the wall endpoint on the
     * group page's host for the next batch. Returns null on IOException.
     */
    public String loadPage(int offset) {

        try {
            URL obj;
            if (offset == 0) {
                obj = new URL(group.url);
            } else {
                obj = new URL(new URL(group.url), "/al_wall.php");
            }
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestProperty("Content-Language", "ru-RU");
            con.setRequestProperty("user-agent", requestSettings.userAgent);
            // POST is used for offset 0 too, where no body is written.
            con.setRequestMethod("POST");
            con.setDoInput(true);
            con.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            con.setRequestProperty("referer", group.url);
            con.setRequestProperty("origin", "https://vk.com");
            con.setRequestProperty("accept", "*/*");
            if (cookie != null) {
                con.setRequestProperty("cookie",  cookie);
            }
            con.setRequestProperty("x-requested-with", "XMLHttpRequest");

            // A negative offset still targets the wall endpoint but skips this block, so no form
            // body is sent.
            if (offset > 0) {
                con.setDoOutput(true);
                try (DataOutputStream dos = new DataOutputStream(con.getOutputStream())) {
                    // For offset 20 and owner 123 the body is
                    // act=get_wall&al=1&offset=20&owner_id=-123&type=own&wall_start_from=20.
                    String args = "act=get_wall&al=1&offset=" + offset + "&owner_id=-" + group.owner + "&type=own&wall_start_from=" + offset;
                    dos.writeBytes(args);
                }
            }

            con.connect();

            // Overwrites the stored cookie; a response without Set-Cookie sets it to null, so the
            // next call sends no cookie.
            cookie = con.getHeaderField("Set-Cookie");

            try (InputStream is = con.getInputStream()) {
                return TextUtils.readAllText(is, requestSettings.encoding);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
