package com.belrania.lanch.rl.biz.base.util;

import androidx.core.content.FileProvider;

/**
 * The provider behind OpenFileUtils' ".inspectionmanagement.fileprovider" authority, with its own
 * class name so its manifest entry does not collide with the other FileProvider declarations.
 */
public class BizFileProvider extends FileProvider {
}
