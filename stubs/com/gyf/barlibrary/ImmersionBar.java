// Stand-in for ImmersionBar 2.x: only what com.yz.note calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ImmersionBar {
  private final Activity activity;
  private View statusBarView;
  private Boolean darkFont;
  private boolean keyboardEnable;
  private OnKeyboardListener keyboardListener;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  private ImmersionBar(Activity activity) { this.activity = activity; }

  public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

  public ImmersionBar statusBarView(View view) { statusBarView = view; return this; }

  /**
   * statusAlpha is ignored here; the library uses it to darken the status bar where dark status
   * icons are not supported.
   */
  public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) { darkFont = isDarkFont; return this; }

  public ImmersionBar keyboardEnable(boolean enable) { keyboardEnable = enable; return this; }

  public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) { keyboardListener = listener; return this; }

  public void init() {
    final View decor = activity.getWindow().getDecorView();
    if (statusBarView != null) {
      int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
      ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
      lp.height = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
      statusBarView.setLayoutParams(lp);
    }
    if (darkFont != null && Build.VERSION.SDK_INT >= 23) {
      int flags = decor.getSystemUiVisibility();
      decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    if (keyboardEnable && keyboardListener != null && layoutListener == null) {
      layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean popped;

        @Override public void onGlobalLayout() {
          Rect visible = new Rect();
          decor.getWindowVisibleDisplayFrame(visible);
          int height = decor.getHeight() - visible.bottom;
          boolean popup = height > decor.getHeight() / 4;
          if (popup != popped) {
            popped = popup;
            keyboardListener.onKeyboardChange(popup, popup ? height : 0);
          }
        }
      };
      decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  public void destroy() {
    if (layoutListener != null) {
      activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      layoutListener = null;
    }
  }
}
