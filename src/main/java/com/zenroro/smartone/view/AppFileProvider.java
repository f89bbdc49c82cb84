/*
 * Empty FileProvider subclass that gives the app its own provider class.
 */
package com.zenroro.smartone.view;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
