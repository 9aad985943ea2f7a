/*
 * Chooses which Disc directory a StoredObject reads and writes.
 */
package com.raldenix.vk_parser.core.disc;

enum Place {
    CACHE, LOCAL
}
