/*
 * AndroidX FileProvider subclass adding no behavior, giving this module its own provider class.
 */
package com.belrania.lanch.inspect;

import androidx.core.content.FileProvider;

public class InspectFileProvider extends FileProvider {
}
