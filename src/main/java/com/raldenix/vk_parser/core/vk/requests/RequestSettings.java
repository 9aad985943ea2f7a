package com.raldenix.vk_parser.core.vk.requests;

/**
 * What the loaders send as their browser, and the charset they read pages in.
 */
public class RequestSettings {
    public String userAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36";
    public String encoding = "UTF-8";
}
