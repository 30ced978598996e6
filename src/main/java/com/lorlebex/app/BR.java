/*
 * Integer ids for binding variables, also used as indexes into the name lookup.
 */
package com.lorlebex.app;

public class BR {
  public static final int _all = 0;

  public static final int unreadMessagesCount = 1;

  public static final int viewModel = 2;
}
