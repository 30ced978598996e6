/*
 * Cocos2d-x activity that registers itself as CoreBridge's receiver for its lifetime. It ignores
 * every core event, and it wraps each native command except the isPresentingMessage query in
 * runOnGLThread.
 */
package com.brivero.lorlebex.core;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DrawingActivity extends Cocos2dxActivity implements CoreInterface {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration must happen before any core callback arrives. A later activity that registers
    // replaces this one.
    CoreBridge.instance = this;
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // From here on, CoreBridge has no receiver until another activity registers.
    CoreBridge.instance = null;
  }

  //////
  // CoreInterface
  //////
  
  public void onCoreReady() {
    // do nothing
  }

  public void onCoreDrawingFinished(String drawingJSON, Theme theme) {
    // do nothing
  }

  public void onCoreCancelled() {
    // do nothing
  }

  public void onCoreNextTapped() {
    // do nothing
  }

  public void onCoreReplyTapped() {
    // do nothing
  }

  public void onCoreTailAnimationFinished() {
    // do nothing
  }

  public boolean onCoreShouldOfferTheme(Theme theme) {
    // Returning false declines every theme.
    return false;
  }

  
  //////
  // Interface to Core Library
  //////
  
  public void coreReset() {
    // Commands are posted to the GL thread rather than called on the caller's thread.
    runOnGLThread(new Runnable() {
        public void run() {
          CoreBridge.reset();
        }
      });
  }
  public void corePresentMessage(final String drawingJSON,
				 final String senderName,
				 final boolean showReplyButton) {
    runOnGLThread(new Runnable() {
        public void run() {
          CoreBridge.presentMessage(drawingJSON,
				    senderName,
				    showReplyButton);
        }
      });
  }
  public void corePerformHeadAnimation() {
    runOnGLThread(new Runnable() {
        public void run() {
          CoreBridge.performHeadAnimation();
        }
      });
  }
  public boolean coreIsPresentingMessage() {
    // This is called directly on the caller's thread, because a result must be returned.
    return CoreBridge.isPresentingMessage();
  }
  public void corePresentDrawing() {
    runOnGLThread(new Runnable() {
        public void run() {
          CoreBridge.presentDrawing();
        }
      });
  }
  public void coreSetTheme(final Theme theme) {
    runOnGLThread(new Runnable() {
        public void run() {
          // name() sends the constant name, so FIRE becomes "FIRE", which CoreBridge turns back
          // into a Theme with valueOf on callbacks.
          CoreBridge.setTheme(theme.name());
        }
      });
  }
}
