// Stand-in for RxPermissions 2: only what com.yz.note calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxPermissions {
  public static final String TAG = "RxPermissions";
  public static final int REQUEST_CODE = 42;
  private final FragmentActivity activity;

  public RxPermissions(FragmentActivity activity) { this.activity = activity; }

  public boolean isGranted(String permission) {
    return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The permission dialog is requested as soon as requestEach runs, unlike the library, which
   * waits until the returned Observable is subscribed.
   */
  public Observable<Permission> requestEach(String... permissions) {
    List<Observable<Permission>> results = new ArrayList<>();
    List<String> ask = new ArrayList<>();
    FragmentManager fm = activity.getSupportFragmentManager();
    RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
    for (String name : permissions) {
      if (isGranted(name)) {
        results.add(Observable.just(new Permission(name, true, false)));
        continue;
      }
      if (fragment == null) {
        fragment = new RxPermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitNow();
      }
      AsyncSubject<Permission> subject = AsyncSubject.create();
      fragment.pending.put(name, subject);
      ask.add(name);
      results.add(subject);
    }
    if (!ask.isEmpty()) fragment.requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
    return Observable.concat(results);
  }

  public static class RxPermissionsFragment extends Fragment {
    final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode != REQUEST_CODE) return;
      for (int i = 0; i < permissions.length; i++) {
        AsyncSubject<Permission> subject = pending.remove(permissions[i]);
        if (subject == null) continue;
        subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])));
        subject.onComplete();
      }
    }
  }
}
