package app.config;

import android.content.Context;

import app.ui.data.UiConfigHolder;
import transport.CoreRequest;
import transport.CoreScheduler;
import transport.TransportBuilder;
import destinations.EncodingSet;
import events.EncodingName;
import events.LogEvent;
import events.TaskPriority;
import deferred.Lazy;
import callbacks.ReferenceHolder;

/**
 * Sends encoded UI logs through a json or proto transport, chosen by the config mode.
 */
public final class MlEventSender implements UpdateListener {
    public final ContextConfig config;
    public Lazy jsonTransport;
    public final Lazy protoTransport;

    public MlEventSender(Context context, ContextConfig contextConfig) {
        this.config = contextConfig;
        EncodingSet encodingSet = EncodingSet.DEFAULT;
        CoreScheduler.initialize(context);
        TransportBuilder newTransportFactory = CoreScheduler.getInstance().newTransportFactory(encodingSet);
        // The json transport exists only if the encoding set supports json; otherwise mode 0
        // updates are dropped.
        if (EncodingSet.ENCODINGS.contains(new EncodingName("json"))) {
            this.jsonTransport = new Lazy(new TransportFactorySupplier(newTransportFactory, 0));
        }
        // Transports are created lazily on the first get, not in this constructor.
        this.protoTransport = new Lazy(new TransportFactorySupplier(newTransportFactory, 1));
    }

    @Override
    public final void onUpdate(UiConfigHolder uiConfigHolder) {
        ContextConfig contextConfig = this.config;
        if (contextConfig.mode == 0) {
            Lazy lazy = this.jsonTransport;
            if (lazy != null) {
                CoreRequest coreRequest = (CoreRequest) lazy.get();
                // A zero count is sent at very low priority, and any other count at default
                // priority.
                if (uiConfigHolder.count != 0) {
                    coreRequest.send(new LogEvent(uiConfigHolder.encodeLogs(contextConfig.mode), TaskPriority.DEFAULT, null), new ReferenceHolder(24));
                } else {
                    coreRequest.send(new LogEvent(uiConfigHolder.encodeLogs(contextConfig.mode), TaskPriority.VERY_LOW, null), new ReferenceHolder(24));
                }
            }
        } else {
            CoreRequest coreRequest = (CoreRequest) this.protoTransport.get();
            if (uiConfigHolder.count != 0) {
                coreRequest.send(new LogEvent(uiConfigHolder.encodeLogs(contextConfig.mode), TaskPriority.DEFAULT, null), new ReferenceHolder(24));
            } else {
                coreRequest.send(new LogEvent(uiConfigHolder.encodeLogs(contextConfig.mode), TaskPriority.VERY_LOW, null), new ReferenceHolder(24));
            }
        }
    }
}
