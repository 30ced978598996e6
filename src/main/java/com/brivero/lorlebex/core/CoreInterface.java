/*
 * Contract for a host of the core library, which receives every core event through CoreBridge.
 */
package com.brivero.lorlebex.core;

// Interface to everything that wants to use Core library

public interface CoreInterface {
  /**
   * Constant names are exchanged with native code as strings, so renaming one breaks the mapping.
   */
  public enum Theme {
    MONOCHROME,
    FIRE,
    ZEN,
  };
  public void runOnUiThread(Runnable runnable);
  public void onCoreReady();
  public void onCoreDrawingFinished(String drawingJSON, Theme theme);
  public void onCoreCancelled();
  public void onCoreNextTapped();
  public void onCoreReplyTapped();
  public void onCoreTailAnimationFinished();
  public boolean onCoreShouldOfferTheme(Theme theme);
}
