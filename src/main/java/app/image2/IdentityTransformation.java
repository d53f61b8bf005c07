/*
 * No-op image transformation that returns the input resource and adds nothing to the digest.
 */
package app.image2;

import android.content.Context;

import java.security.MessageDigest;

import resource.Resource;
import transformation.Transformation;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation instance = new IdentityTransformation();

    // Returns the resource unchanged.
    @Override // transformation.Transformation
    public final Resource transform(Context context, Resource resource, int i, int i3) {
        return resource;
    }

    /**
     * With no bytes written, this transformation leaves any digest it is given unchanged.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }
}
