// Stand-in for the shrunk class s_2 (a merged helper built with a kind): kind 18 lists the SDK ids of
// a consent purpose group; this stand-in holds no SDK lists, so the list is empty. Also the audio
// settings fields ConsentStore and DispatchHolder fill and the animation members ObjectHolder hands on (plain).
package com.google.firebase.messaging;

import android.content.Context;
import animation.VectorValue;
import org.json.JSONArray;

public final class s_2 {
  public final Context context;
  public final int kind;
  public Integer a;
  public Integer b;
  public Integer c;
  public Integer d;

  public s_2(Context context, int kind) {
    this.context = context;
    this.kind = kind;
  }

  public s_2() {
    this(null, 0);
  }

  public JSONArray D(String groupId) {
    return new JSONArray();
  }

  public void x() {}

  public Object F() {
    return null;
  }

  public long d(VectorValue a, VectorValue b, VectorValue c) {
    return 0;
  }

  public VectorValue p(VectorValue a, VectorValue b, VectorValue c) {
    return null;
  }

  public VectorValue s(long time, VectorValue a, VectorValue b, VectorValue c) {
    return null;
  }

  public VectorValue u(long time, VectorValue a, VectorValue b, VectorValue c) {
    return null;
  }
}
