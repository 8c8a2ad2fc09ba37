/*
 * Initialises utilcode's Utils with the application at process start, before any screen uses it.
 */
package com.yz.note.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class NoteApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
