/*
 * Integer ids for bindable properties; the mapper's reverse lookup turns each id back into this
 * same name.
 */
package com.belrania.lanch.inspect;

public class BR {
  public static final int _all = 0;

  public static final int click = 5;

  public static final int label = 2;

  public static final int textColor = 3;

  public static final int textSize = 1;

  public static final int value = 4;
}
