// Stand-in for ImmersionBar 2.x: only what com.yz.note calls.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
  void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
