/*
 * Combines two separate jobs. Static helpers style card views, buttons and icons from a JSON
 * description. A Condition object carries a flag that its constructor fixes from its mode. The
 * camera constructors set the flag from whether a named quirk is present. isMet and isMetFor then
 * report it, and the two capture-request scanners only look at requests while it is set. The
 * styling helpers share no state: styleCard hands its button to styleButton, while
 * styleCardWithConfig repeats the same steps with theme-dependent JSON keys.
 */
package app.ui2;

import condition.Condition;

import bits.BitReader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.s0_2;
import androidx.camera.core.impl.w0_2;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;
import androidx.cardview.widget.CardView;

import json.JsonArrayUtils;

import com.lansano.otpublishers.headless.Internal.Helper.d_2;
import com.lansano.otpublishers.headless.Internal.a_2;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.UI.UIProperty.b_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

import app.util2.SharedHelpers;

import camera.CaptureOptionsConfig;

import camera2.Camera2DeviceQuirks;

import cameracore.CoreDeviceQuirks;

import candidate.Candidate;

import common.Assertions;
import common.Clock;

import locks.LockHelper;

import quirks.QuirkSet;

import stream.StreamChunk;
import stream.StreamFormatException;
import stream.StreamReader;

public final class OtUiStyler implements Condition {
    /**
     * Records which variant built the object; each constructor picks its quirk or helper from it,
     * and setEnabled switches on it.
     */
    public final int mode;
    /**
     * Returned by isMet and isMetFor and required by both request scanners; it stays false unless
     * a constructor or setEnabled assigns it.
     */
    public boolean enabled;

    /**
     * Mode 4 sets enabled from whether the given quirk set contains UseTorchAsFlashQuirk; every
     * other mode checks Preview3AThreadCrashQuirk instead.
     */
    public OtUiStyler(QuirkSet quirks, int i) {
        this.mode = i;
        switch (i) {
            case 4:
                this.enabled = quirks.contains(UseTorchAsFlashQuirk.class);
                return;
            default:
                this.enabled = quirks.contains(Preview3AThreadCrashQuirk.class);
                return;
        }
    }

    /**
     * Uses the device-wide quirk tables: mode 3 tests TorchIsClosedAfterImageCapturingQuirk and
     * mode 6 tests SurfaceOrderQuirk; any other mode tests StillCaptureFlashStopRepeatingQuirk.
     * Each sets enabled when its lookup is non-null.
     */
    public OtUiStyler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 3:
                this.enabled = Camera2DeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            case 6:
                this.enabled = CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk.class) != null;
                return;
            default:
                this.enabled = ((StillCaptureFlashStopRepeatingQuirk) Camera2DeviceQuirks.quirks.get(StillCaptureFlashStopRepeatingQuirk.class)) != null;
                return;
        }
    }

    /**
     * Reads flags from the start of a chunk of type 3 or 6 and sets mode 12. enabled becomes true
     * only when both the first and the fourth bit read are 0. A set first bit gives false, and a 0
     * first bit with a set fourth bit ends in StreamFormatException.
     */
    public OtUiStyler(StreamReader reader, StreamChunk chunk) throws StreamFormatException {
        this.mode = 12;
        int type = chunk.type;
        ByteBuffer byteBuffer = chunk.data;
        Assertions.checkArgument(type == 6 || type == 3);
        // At most 4 bytes are copied, so a shorter chunk is read whole; reading through a
        // read-only duplicate leaves the chunk buffer's own position unchanged.
        int min = Math.min(4, byteBuffer.remaining());
        byte[] header = new byte[min];
        byteBuffer.asReadOnlyBuffer().get(header);
        BitReader bitReader = new BitReader(header, min);
        // Fails with NullPointerException if reader is null.
        reader.getClass();
        if (bitReader.readBit()) {
            this.enabled = false;
            return;
        }
        // Two bits read as a value from 0 to 3; it matters only on the error path, where values 1
        // and 2 consume one more bit before byte alignment.
        int bits = bitReader.readBits(2);
        if (bitReader.readBit()) {
            if (!(bits == 3 || bits == 0)) {
                bitReader.readBit();
            }
            bitReader.byteAlign();
            throw new StreamFormatException();
        }
        this.enabled = true;
    }

    /**
     * Stores a flag computed elsewhere together with its mode, with no check of its own.
     */
    public OtUiStyler(boolean z, int i) {
        this.mode = i;
        this.enabled = z;
    }

    // The flag is not used; enabled keeps its default.
    public OtUiStyler(int mode, boolean flag) {
        this.mode = mode;
    }

    /**
     * Mode 15 builds a SharedHelpers and any other mode a LockHelper, each on the application
     * context, then asks clock for a handler on looper. enabled is not assigned here, so it stays
     * false.
     */
    public OtUiStyler(Context context, Looper looper, Clock clock, int i) {
        this.mode = i;
        switch (i) {
            case 15:
                new SharedHelpers(context.getApplicationContext());
                clock.createHandler(looper, null);
                return;
            default:
                new LockHelper(context.getApplicationContext());
                clock.createHandler(looper, null);
                return;
        }
    }

    /**
     * Styles a button from the json's "button" object. Nothing changes when that object fails the
     * isNullOrEmpty check or its show flag is false, so the button keeps its current visibility.
     */
    public static void styleButton(Button companySelector, JSONObject json) {
        JSONObject buttonJson = JsonArrayUtils.getJsonObject(json, "button");
        if (!JsonArrayUtils.isNullOrEmpty(buttonJson)) {
            if (buttonJson.optBoolean("show")) {
                companySelector.setVisibility(View.VISIBLE);
                companySelector.setText(buttonJson.optString("text"));
                // textColor is parsed without the a_2.m guard used for the card colors, so it must
                // be a value Color.parseColor accepts, otherwise IllegalArgumentException is
                // thrown.
                companySelector.setTextColor(Color.parseColor(buttonJson.optString("textColor")));
                // Link style sets a fully transparent background plus the underline paint flag 8,
                // and returns before any border styling.
                if (buttonJson.optBoolean("showAsLink")) {
                    companySelector.setBackgroundColor(Color.parseColor("#00000000"));
                    companySelector.setPaintFlags(companySelector.getPaintFlags() | 8);
                    return;
                }
                // Otherwise the border color goes into g, borderRadius into i and the fixed string
                // "2" into h. d_2.O then receives that b_2 together with the fill color and the
                // border color.
                b_2 buttonProperty = new b_2();
                String borderColor = buttonJson.optString("borderColor");
                String color = buttonJson.optString("color");
                buttonProperty.g = borderColor;
                buttonProperty.i = buttonJson.optString("borderRadius");
                buttonProperty.h = "2";
                d_2.O(companySelector.getContext(), companySelector, buttonProperty, color, borderColor);
            }
        }
    }

    /**
     * Applies the title, description, general and button sections of json to a card's views. Each
     * section is optional, and a missing section leaves its views as they are.
     */
    public static void styleCard(CardView preferenceAdapterPluginProvider, CardView companySelector, TextView preferenceCardView, TextView companySearchInput, Button context, ImageView product, ImageView category, JSONObject json) {
        JSONObject title = JsonArrayUtils.getJsonObject(json, "title");
        if (title != null) {
            preferenceCardView.setText(title.optString("text"));
            String titleColor = title.optString("textColor");
            // Colors set directly in this method are applied only when a_2.m returns false for
            // them.
            if (!a_2.m(titleColor)) {
                preferenceCardView.setTextColor(Color.parseColor(titleColor));
            }
        }
        JSONObject description = JsonArrayUtils.getJsonObject(json, "description");
        if (description != null) {
            companySearchInput.setText(description.optString("text"));
            String descriptionColor = description.optString("textColor");
            if (!a_2.m(descriptionColor)) {
                companySearchInput.setTextColor(Color.parseColor(descriptionColor));
            }
        }
        // product's visibility follows showClose and category's follows showIcon (0 is
        // View.VISIBLE, 8 is View.GONE). companySelector takes backgroundColor, and
        // preferenceAdapterPluginProvider takes borderColor.
        JSONObject general = JsonArrayUtils.getJsonObject(json, "general");
        if (!JsonArrayUtils.isNullOrEmpty(general)) {
            Drawable drawable = product.getDrawable();
            // product is tinted with the title's textColor, not with a key from general; when
            // there is no title this color is null.
            String closeColor = title != null ? title.optString("textColor") : null;
            boolean showClose = general.optBoolean("showClose");
            if (drawable != null && !a_2.m(closeColor)) {
                drawable.setTint(Color.parseColor(closeColor));
            }
            product.setVisibility(showClose ? 0 : 8);
            Drawable background = category.getBackground();
            String iconBackgroundColor = general.optString("iconBackgroundColor");
            boolean showIcon = general.optBoolean("showIcon");
            if (background != null && !a_2.m(iconBackgroundColor)) {
                background.setTint(Color.parseColor(iconBackgroundColor));
            }
            category.setVisibility(showIcon ? 0 : 8);
            String backgroundColor = general.optString("backgroundColor");
            String borderColor = general.optString("borderColor");
            if (!a_2.m(backgroundColor)) {
                companySelector.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!a_2.m(borderColor)) {
                preferenceAdapterPluginProvider.setBackgroundColor(Color.parseColor(borderColor));
            }
        }
        // The button is styled even when general is absent.
        styleButton(context, json);
    }

    /**
     * Follows the same steps as styleCard, but the color keys depend on the theme value from
     * d_2.w. When it returns 22 the plain keys are read; any other value selects the Dark
     * variants, for example textColorDark instead of textColor and iconBackgroundColorDark instead
     * of iconBackgroundColor.
     */
    public static void styleCardWithConfig(CardView preferenceAdapterPluginProvider, CardView companySelector, TextView preferenceCardView, TextView companySearchInput, Button context, ImageView product, ImageView category, JSONObject json, OTConfiguration oTConfiguration) {
        int theme = d_2.w(preferenceCardView.getContext(), oTConfiguration);
        String textColorKey;
        if (theme == 22) {
            textColorKey = "textColor";
        } else {
            textColorKey = "textColorDark";
        }
        JSONObject title = JsonArrayUtils.getJsonObject(json, "title");
        if (title != null) {
            preferenceCardView.setText(title.optString("text"));
            String titleColor = title.optString(textColorKey);
            if (!a_2.m(titleColor)) {
                preferenceCardView.setTextColor(Color.parseColor(titleColor));
            }
        }
        JSONObject description = JsonArrayUtils.getJsonObject(json, "description");
        if (description != null) {
            companySearchInput.setText(description.optString("text"));
            String descriptionColor = description.optString(textColorKey);
            if (!a_2.m(descriptionColor)) {
                companySearchInput.setTextColor(Color.parseColor(descriptionColor));
            }
        }
        JSONObject general = JsonArrayUtils.getJsonObject(json, "general");
        String borderColorKey;
        if (theme == 22) {
            borderColorKey = "borderColor";
        } else {
            borderColorKey = "borderColorDark";
        }
        if (!JsonArrayUtils.isNullOrEmpty(general)) {
            Drawable drawable = product.getDrawable();
            String closeColor = title != null ? title.optString(textColorKey) : null;
            boolean showClose = general.optBoolean("showClose");
            if (drawable != null && !a_2.m(closeColor)) {
                drawable.setTint(Color.parseColor(closeColor));
            }
            product.setVisibility(showClose ? 0 : 8);
            String iconBackgroundKey = theme == 22 ? "iconBackgroundColor" : "iconBackgroundColorDark";
            Drawable background = category.getBackground();
            String iconBackgroundColor = general.optString(iconBackgroundKey);
            boolean showIcon = general.optBoolean("showIcon");
            if (background != null && !a_2.m(iconBackgroundColor)) {
                background.setTint(Color.parseColor(iconBackgroundColor));
            }
            category.setVisibility(showIcon ? 0 : 8);
            String backgroundColor = general.optString(theme == 22 ? "backgroundColor" : "backgroundColorDark");
            String borderColor = general.optString(borderColorKey);
            if (!a_2.m(backgroundColor)) {
                companySelector.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!a_2.m(borderColor)) {
                preferenceAdapterPluginProvider.setBackgroundColor(Color.parseColor(borderColor));
            }
        }
        // Inlined rather than calling styleButton because the text, border and fill keys depend on
        // the theme; borderRadius is read from the same key in both themes.
        JSONObject buttonJson = JsonArrayUtils.getJsonObject(json, "button");
        if (!JsonArrayUtils.isNullOrEmpty(buttonJson)) {
            if (buttonJson.optBoolean("show")) {
                context.setVisibility(0);
                context.setText(buttonJson.optString("text"));
                // As in styleButton, this color has no a_2.m guard and must be a value
                // Color.parseColor accepts.
                context.setTextColor(Color.parseColor(buttonJson.optString(textColorKey)));
                if (buttonJson.optBoolean("showAsLink")) {
                    context.setBackgroundColor(Color.parseColor("#00000000"));
                    context.setPaintFlags(context.getPaintFlags() | 8);
                    return;
                }
                b_2 buttonProperty = new b_2();
                String buttonBorderColor = buttonJson.optString(borderColorKey);
                String buttonColor = buttonJson.optString(theme == 22 ? "color" : "colorDark");
                buttonProperty.g = buttonBorderColor;
                buttonProperty.i = buttonJson.optString("borderRadius");
                buttonProperty.h = "2";
                d_2.O(context.getContext(), context, buttonProperty, buttonColor, buttonBorderColor);
            }
        }
    }


    /**
     * Tints an ImageView from the "button" object held in company.e: color tints its background
     * and textColor tints its drawable. Neither color is guarded, and the view must have both a
     * background and a drawable.
     */
    public static void applyIconTint(com.lansano.otpublishers.headless.Internal.syncnotif.f_2 company, ImageView imageview) {
        JSONObject buttonJson = JsonArrayUtils.getJsonObject((JSONObject) company.e, "button");
        if (buttonJson != null) {
            String color = buttonJson.optString("color");
            String textColor = buttonJson.optString("textColor");
            imageview.getBackground().setTint(Color.parseColor(color));
            imageview.getDrawable().setTint(Color.parseColor(textColor));
        }
    }

    /**
     * isMet and isMetFor both report the stored flag; isMetFor ignores the candidate.
     */
    @Override
    public boolean isMet() {
        return this.enabled;
    }

    @Override
    public boolean isMetFor(Candidate candidate) {
        return this.enabled;
    }

    /**
     * True when enabled and z are both set and some request's FLASH_MODE is 2 (FLASH_MODE_TORCH);
     * requests without a FLASH_MODE value are skipped. Example: with modes [null, 0, 2] the scan
     * returns true at the third request.
     */
    public boolean hasTorchRequest(ArrayList arrayList, boolean z) {
        if (this.enabled && z) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
                if (num != null) {
                    if (num.intValue() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when enabled and z are set and any request's CONTROL_AE_MODE is 2 (ON_AUTO_FLASH) or 3
     * (ON_ALWAYS_FLASH). The value is unboxed directly, so each request scanned must carry an AE
     * mode.
     */
    public boolean hasAutoFlashRequest(ArrayList arrayList, boolean z) {
        if (this.enabled && z) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                int intValue = ((Integer) ((CaptureRequest) it.next()).get(CaptureRequest.CONTROL_AE_MODE)).intValue();
                if (intValue == 2 || intValue == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new configuration through a U_2. It carries over captureConfig's c field, each
     * element of list a (via d) and b (via c). It then adds a CaptureOptionsConfig, built with
     * first argument 3, that sets FLASH_MODE to 0 (FLASH_MODE_OFF), and e() produces the result.
     */
    public static V_2 withFlashModeOff(V_2 captureConfig) {
        U_2 builder = new U_2();
        builder.c = captureConfig.c;
        Iterator it = Collections.unmodifiableList(captureConfig.a).iterator();
        while (it.hasNext()) {
            builder.d((d0_2) it.next());
        }
        builder.c(captureConfig.b);
        s0_2 options = s0_2.j();
        Integer num = Integer.valueOf(0);
        options.o(CaptureOptionsConfig.createOption(CaptureRequest.FLASH_MODE), num);
        builder.c(new CaptureOptionsConfig(3, w0_2.g(options)));
        return builder.e();
    }

    /**
     * Writes enabled only when the value changes; mode 14 and every other mode take identical
     * steps.
     */
    public void setEnabled(boolean value) {
        switch (this.mode) {
            case 14:
                if (this.enabled != value) {
                    this.enabled = value;
                }
                return;
            default:
                if (this.enabled != value) {
                    this.enabled = value;
                }
                return;
        }
    }
}
