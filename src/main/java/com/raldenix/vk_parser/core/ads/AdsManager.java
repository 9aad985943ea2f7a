package com.raldenix.vk_parser.core.ads;

/**
 * Holds no state and no behaviour.
 */
public class AdsManager {
}
