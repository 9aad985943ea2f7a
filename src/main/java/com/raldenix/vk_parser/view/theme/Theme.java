/*
 * An observable for data binding, with no members of its own.
 */
package com.raldenix.vk_parser.view.theme;

import androidx.databinding.BaseObservable;

public class Theme extends BaseObservable {
}
