// Stand-in for Fresco's shrinker-named image request d_2: its source URI.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class d_2 {
  private final Uri sourceUri;

  public d_2(Uri sourceUri) {
    this.sourceUri = sourceUri;
  }

  public Uri getSourceUri() {
    return sourceUri;
  }
}
