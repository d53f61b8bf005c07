/*
 * Serves several unrelated roles. kind records the role and payload holds the object that role
 * works on, so each role-specific method casts payload to the type its role expects and throws
 * ClassCastException when the role does not match. Kind 2 keeps an EnumMap of consent states per
 * ConsentType and encodes it as a string. Kind 4 wraps a camera device, and kind 0 holds an
 * ExtensionRegistry. The callback methods forward an upload result to an AppMeasurementService or
 * complete a ResponseFuture.
 */
package app.internal;

import app.coroutine.MenuException;

import android.content.ComponentName;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import app.core.AppMeasurementService;
import app.core.ConsentType;
import app.core.UploadCallback2;
import app.core.ViewRectOffset;

import app.ipc.ExtensionRegistry;

import camera.CameraDeviceApi28;
import camera.CameraDeviceBase;
import camera.HandlerExecutor;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import http.ResponseFuture;

import navigation.FragmentCallback;
import navigation.ScreenFragment;

public final class ConsentHolder implements UploadCallback2, ResponseCallback, FragmentCallback {

    public final int kind;
    public final Object payload;

    public ConsentHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The codes map as follows: -30 to TCF, -20 to API, -10 to MANIFEST, 0 to API, 30 to
     * INITIALIZATION, and any other code to UNSET. For example, code 5 stores UNSET. Each call
     * replaces any earlier state for that type.
     */
    public void setConsentFromCode(ConsentType consentType, int code) {
        ViewRectOffset consentState = ViewRectOffset.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code == 30) {
                            consentState = ViewRectOffset.INITIALIZATION;
                        }
                    } else {
                        consentState = ViewRectOffset.API;
                    }
                } else {
                    consentState = ViewRectOffset.MANIFEST;
                }
            } else {
                consentState = ViewRectOffset.API;
            }
        } else {
            consentState = ViewRectOffset.TCF;
        }
        ((EnumMap<ConsentType, ViewRectOffset>) payload).put(consentType, consentState);
    }

    public void setConsent(ConsentType consentType, ViewRectOffset consentState) {
        ((EnumMap<ConsentType, ViewRectOffset>) payload).put(consentType, consentState);
    }

    @Override
    public void onUploadFinished(String url, int statusCode, Throwable throwable, byte[] body, Map map) {
        ((AppMeasurementService) payload).onUploadResult(url, statusCode, throwable, body, map);
    }

    @Override
    public void onFailure(HttpCall call, Throwable t) {
        ((ResponseFuture) payload).completeExceptionally(t);
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        CompletableFuture future = (ResponseFuture) payload;
        // A successful response completes the future with the body; any other response fails it
        // with a MenuException that carries the response.
        if (response.raw.isSuccessful()) {
            future.complete(response.body);
        } else {
            future.completeExceptionally(new MenuException(response));
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2: {
                // The string starts with "1" and then appends one code per ConsentType in enum
                // order, treating a type with no entry as UNSET. With two types, where the first
                // is API and the second is missing, the result is "1", then API's code, then
                // UNSET's code.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType key : ConsentType.values()) {
                    ViewRectOffset value = ((EnumMap<ConsentType, ViewRectOffset>) payload).get(key);
                    if (value == null) {
                        value = ViewRectOffset.UNSET;
                    }
                    sb.append(value.code());
                }
                return sb.toString();
            }
            case 6: {
                // Kind 6 expects payload to be a ScreenFragment and appends it after the default
                // text.
                return super.toString() + "{fragment=" + (ScreenFragment) payload + "}";
            }
            default:
                return super.toString();
        }
    }

    public ConsentHolder() {
        this.kind = 2;
        this.payload = new EnumMap<>(ConsentType.class);
    }

    public ConsentHolder(ExtensionRegistry interfaceCallback, ComponentName componentUnavailableListener) {
        this.kind = 0;
        this.payload = interfaceCallback;
    }

    public ConsentHolder(CameraDevice cameraDevice, Handler handler) {
        // On API level 28 and above the device is checked for null and wrapped directly. Older
        // levels wrap it together with an executor built on the given handler.
        if (Build.VERSION.SDK_INT >= 28) {
            this.payload = new CameraDeviceApi28(Objects.requireNonNull(cameraDevice), null);
        } else {
            this.payload = new CameraDeviceBase(cameraDevice, new HandlerExecutor(handler));
        }
        this.kind = 4;
    }

    /**
     * Copies the entries into a new EnumMap, so later changes to the argument do not reach this
     * holder; a null map throws NullPointerException.
     */
    public ConsentHolder(EnumMap<ConsentType, ViewRectOffset> consents) {
        this.kind = 2;
        this.payload = new EnumMap<>(ConsentType.class);
        ((EnumMap<ConsentType, ViewRectOffset>) payload).putAll(consents);
    }
}
