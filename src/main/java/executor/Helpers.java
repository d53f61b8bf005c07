/*
 * Provides two static helpers: a package-feature check that tolerates a null context, and the
 * truncated average score of an SdkStartupBlock's items plus its offset.
 */
package executor;

import app.ui.compose.SdkStartupBlock;
import app.ui.compose.StandaloneInitContinuation;

import android.content.Context;

import java.util.List;

import features.PackageFeatures;

public abstract class Helpers {
    public static boolean hasPackageManager(final Context context) {
        return context != null && context.getPackageManager() != null && PackageFeatures.hasFeature(context.getPackageManager());
    }

    public static final int averageScore(SdkStartupBlock sdkStartupBlock) {
        List<StandaloneInitContinuation> list = sdkStartupBlock.items;
        int size = list.size();
        int score = 0;
        for (int i = 0; i < size; i++) {
            score += ((StandaloneInitContinuation) list.get(i)).score;
        }
        // Integer division truncates, so scores 3 and 4 with offset 1 give 7 / 2 + 1 = 4; an empty
        // item list throws ArithmeticException.
        return score / sdkStartupBlock.items.size() + sdkStartupBlock.offset;
    }

    public static volatile LeadIdContinuation sInstance;
}
