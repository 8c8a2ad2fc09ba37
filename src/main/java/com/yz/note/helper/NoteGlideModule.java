/*
 * Makes Glide's annotation processor generate the GlideNote entry class.
 */
package com.yz.note.helper;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule(glideName = "GlideNote")
public final class NoteGlideModule extends AppGlideModule {
}
