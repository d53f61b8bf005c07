// Stand-in for Glide's Transformation (renamed).
package transformation;

public interface Transformation {
    resource.Resource transform(android.content.Context context, resource.Resource resource, int outWidth, int outHeight);

    void updateDigest(java.security.MessageDigest messageDigest);
}
