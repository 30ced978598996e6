/*
 * Static bridge between the native core library and a Java host. Each callback from native code is
 * posted through the registered instance's runOnUiThread, except onShouldOfferTheme, which answers
 * on the calling thread. The native methods carry commands the other way. Themes cross the
 * boundary as enum constant names.
 */
package com.brivero.lorlebex.core;

/*
  For all the callbacks from Cocos2d-x Core library.
 */

public class CoreBridge {
  /**
   * The single receiver for every callback. DrawingActivity sets it on create and clears it on
   * destroy, so callbacks must only arrive while it is non-null.
   */
  public static CoreInterface instance;
  
  public static void onReady() {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          instance.onCoreReady();
        }
      });
  }
    
  public static void onDrawingFinished(final String drawing, final String theme) {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          // The theme string must exactly match a Theme constant name, for example "FIRE". valueOf
          // throws IllegalArgumentException otherwise, and that happens on the UI thread.
          instance.onCoreDrawingFinished(drawing, CoreInterface.Theme.valueOf(theme));
        }
      });
  }

  public static void onTailAnimationFinished() {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          instance.onCoreTailAnimationFinished();
        }
      });
  }

  public static void onCancelled() {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          instance.onCoreCancelled();
        }
      });
  }

  public static void onNextTapped() {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          instance.onCoreNextTapped();
        }
      });
  }

  public static void onReplyTapped() {
    instance.runOnUiThread(new Runnable() {
        public void run() {
          instance.onCoreReplyTapped();
        }
      });
  }

  public static boolean onShouldOfferTheme(final String theme) {
    // This runs synchronously rather than being posted, because the boolean answer has to be
    // returned to the native caller.
    return instance.onCoreShouldOfferTheme(CoreInterface.Theme.valueOf(theme));
  }

  /**
   * These are implemented in the native library.
   */
  public static native void setTheme(String theme);
  public static native void performHeadAnimation();
  public static native void reset();
  public static native boolean isPresentingMessage();
  public static native void presentMessage(String drawingJSON,
					   String senderName,
					   boolean showReplyButton);
  public static native void presentDrawing();
}
