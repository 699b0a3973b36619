/*
 * Holds the single binding id, 0, which InnerBrLookup names "_all".
 */
package com.drasavo.karaoke;

public class DataBindingIds {
  public static final int all = 0;
}
