/*
 * Forwards initialization with the given context to VkApi.init.
 */
package com.raldenix.vk_parser;

import android.content.Context;

import com.raldenix.vk_parser.core.vk.VkApi;

public class VK {

    public static void init(Context context){
        VkApi.init(context);
    }
}
