// Stand-in for Matisse: only what com.yz.note calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import com.zhihu.matisse.ui.MatisseActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
  private final Activity activity;

  private Matisse(Activity activity) { this.activity = activity; }

  public static Matisse from(Activity activity) { return new Matisse(activity); }

  /**
   * This ignores both arguments, while the library stores the MIME types and exclusivity.
   */
  public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
    return new SelectionCreator(activity);
  }

  public static List<String> obtainPathResult(Intent data) {
    List<String> paths = data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    return paths == null ? new ArrayList<String>() : paths;
  }
}
