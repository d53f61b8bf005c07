/*
 * Checks network connectivity and hands measurement batch uploads to a background executor.
 * uploadBatch turns the batch URL into a URL object, takes the bytes from data.a(), and queues a
 * ResultBuilder on the registry's executor. If the URL cannot be parsed, it logs an error and
 * queues nothing. Both public methods call checkActive before doing any work.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;

public final class BatchUploadService extends ServiceBase {
    public final int index;

    public BatchUploadService(AppMeasurementService appMeasurementService, int i) {
        super(appMeasurementService);
        this.index = i;
    }

    private void prepareResources() {
    }

    private void releaseResources() {
    }

    public boolean isNetworkConnected() {
        checkActive();
        ConnectivityManager connMgr =
                (ConnectivityManager) ((ServiceRegistry) this.host).context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            try {
                networkInfo = connMgr.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // treated as not connected
            }
        }
        // This returns false when there is no ConnectivityManager, when the lookup throws
        // SecurityException, or when there is no active network.
        return networkInfo != null && networkInfo.isConnected();
    }


    public void uploadBatch(String appId, UploadRequest batch,
                                         com.google.android.gms.internal.measurement.o1_2 data,
                                         UploadCallback2 callback2) {
        URL url;
        String urlString = batch.url;
        ServiceRegistry serviceRegistry = (ServiceRegistry) this.host;
        checkInitialized();
        (this).checkActive();
        try {
            // Parsing through URI means a malformed string throws URISyntaxException, and a
            // relative URI makes toURL throw IllegalArgumentException; the catch below handles
            // both, so nothing is queued.
            URI uri = new URI(urlString);
            url = uri.toURL();
            owner.checkReady();
            byte[] bys = data.a();
            TaskExecutor executor = serviceRegistry.executor;
            ServiceRegistry.checkComponent(executor);
            // Null headers are replaced with an empty map, so ResultBuilder never receives null
            // headers.
            executor.execute(new ResultBuilder(this, appId, url, bys, batch.headers != null ? batch.headers : Collections.EMPTY_MAP, callback2));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            LoggerHolder logger = serviceRegistry.logger;
            ServiceRegistry.checkComponent(logger);
            // The raw URL string is logged next to the formatted app ID.
            logger.error.log(LoggerHolder.formatAppId(appId), urlString, "Failed to parse URL. Not uploading MeasurementBatch. appId");
        }
    }

    @Override
    public final void onReset() {
        int i1 = this.index;
    }
}
