// Stand-in for Matisse's SelectionCreator: what com.yz.note calls, plus the static spec MatisseActivity reads.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

public final class SelectionCreator {
  public static Spec spec = new Spec();
  private final Activity activity;

  public static final class Spec {
    public int themeId, maxSelectable = 1, spanCount = 3, orientation = -1;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
  }

  SelectionCreator(Activity activity) {
    this.activity = activity;
    spec = new Spec();
  }

  public SelectionCreator theme(int themeId) { spec.themeId = themeId; return this; }

  /**
   * The argument is ignored here, as it is by countable and autoHideToolbarOnSingleTap; the
   * library stores each of these in its selection spec.
   */
  public SelectionCreator showSingleMediaType(boolean show) { return this; }

  public SelectionCreator countable(boolean countable) { return this; }

  public SelectionCreator maxSelectable(int max) { spec.maxSelectable = max; return this; }

  public SelectionCreator spanCount(int count) { spec.spanCount = count; return this; }

  public SelectionCreator restrictOrientation(int orientation) { spec.orientation = orientation; return this; }

  public SelectionCreator thumbnailScale(float scale) { spec.thumbnailScale = scale; return this; }

  public SelectionCreator imageEngine(ImageEngine engine) { spec.imageEngine = engine; return this; }

  public SelectionCreator autoHideToolbarOnSingleTap(boolean hide) { return this; }

  public void forResult(int requestCode) {
    activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
  }
}
