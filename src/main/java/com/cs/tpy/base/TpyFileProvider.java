/*
 * Extends FileProvider without changes, giving the app its own provider class.
 */
package com.cs.tpy.base;

import androidx.core.content.FileProvider;

public class TpyFileProvider extends FileProvider {
}
