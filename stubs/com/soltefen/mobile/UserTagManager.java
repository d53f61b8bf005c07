// Stand-in for the session-recording SDK's user tag manager: keeps the tag given to each view.
package com.soltefen.mobile;

import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

public class UserTagManager {
  private final Map<View, String> tags = new WeakHashMap<>();

  public void setTag(View view, String tag) {
    tags.put(view, tag);
  }

  public String getTag(View view) {
    return tags.get(view);
  }
}
