// Stand-in for the shrunk class s_2 (a merged helper that the consent SDK builds with a kind): kind
// 18 lists the SDK ids of a purpose group; this stand-in holds no SDK lists, so the list is empty.
package com.google.firebase.messaging;

import android.content.Context;
import org.json.JSONArray;

public final class s_2 {
  public final Context context;
  public final int kind;

  public s_2(Context context, int kind) {
    this.context = context;
    this.kind = kind;
  }

  public JSONArray D(String groupId) {
    return new JSONArray();
  }

  public void x() {}
}
