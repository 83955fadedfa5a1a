/*
 * Fixed integer ids that name binding variables, with _all as zero.
 */
package com.zalsafen.aipiano.pxl;

public class BR {
  public static final int _all = 0;

  public static final int userInfo = 1;

  public static final int version = 2;

  public static final int view = 3;

  public static final int vm = 4;
}
