// Stand-in for Matisse's picker screen: a plain grid of the device's images.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import java.util.ArrayList;
import java.util.List;

import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static com.zhihu.matisse.SelectionCreator.spec;

public class MatisseActivity extends Activity {
  public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
  public static final int GRID_ID = View.generateViewId();
  public static final int CONFIRM_ID = View.generateViewId();
  private final List<Long> ids = new ArrayList<>();
  private final List<String> paths = new ArrayList<>();
  private final ArrayList<String> picked = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    if (spec.themeId != 0) setTheme(spec.themeId);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(spec.orientation);
    // Only images are listed, newest first, with no albums; the library also offers albums and,
    // depending on its mime types, videos.
    Cursor cursor = getContentResolver().query(EXTERNAL_CONTENT_URI,
        new String[]{"_id", "_data"}, null, null, "date_added DESC");
    if (cursor != null) {
      while (cursor.moveToNext()) {
        ids.add(cursor.getLong(0));
        paths.add(cursor.getString(1));
      }
      cursor.close();
    }
    final int cell = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
    final BaseAdapter adapter = new BaseAdapter() {
      @Override public int getCount() { return paths.size(); }

      @Override public Object getItem(int position) { return paths.get(position); }

      @Override public long getItemId(int position) { return ids.get(position); }

      @Override public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
          image = new ImageView(MatisseActivity.this);
          image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
        }
        if (spec.imageEngine != null) {
          spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale), null, image,
              ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, ids.get(position)));
        }
        image.setAlpha(picked.contains(paths.get(position)) ? 0.5f : 1f);
        return image;
      }
    };
    GridView grid = new GridView(this);
    grid.setId(GRID_ID);
    grid.setNumColumns(spec.spanCount);
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        if (!picked.remove(path) && picked.size() < spec.maxSelectable) picked.add(path);
        adapter.notifyDataSetChanged();
      }
    });
    Button confirm = new Button(this);
    confirm.setId(CONFIRM_ID);
    confirm.setText("使用");
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only the path list is returned; the library's result also carries the selected content
        // Uris under a separate extra.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, picked));
        finish();
      }
    });
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
    root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
    setContentView(root);
  }
}
