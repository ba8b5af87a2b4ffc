/*
 * Subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.ralraro.collagemaker;

import androidx.core.content.FileProvider;

public class Fileprovider extends FileProvider {
}
