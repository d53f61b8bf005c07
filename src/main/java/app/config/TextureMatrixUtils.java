package app.config;

import android.opengl.Matrix;

public abstract class TextureMatrixUtils {
    public static void rotateAroundCenter(float degrees, float[] matrix) {
        // The steps apply right to left to texture coordinates: move the center (0.5, 0.5) to the
        // origin, rotate about z, then move it back.
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    public static void flipVertically(float[] matrix) {
        // Mirrors v about 0.5, so v=0 maps to 1 and v=0.25 maps to 0.75; u stays unchanged.
        Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f);
    }
}
