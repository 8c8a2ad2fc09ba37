// Stand-in for Matisse's MimeType: only what com.yz.note calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
  JPEG, PNG, GIF, BMP, WEBP;

  public static Set<MimeType> ofImage() { return EnumSet.allOf(MimeType.class); }
}
