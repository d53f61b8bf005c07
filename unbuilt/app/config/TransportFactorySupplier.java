package app.config;

import suppliers.Provider;
import transport.TransportBuilder;
import events.EncodingName;
import app.ui.SerializerHolder;
import app.parcel.ProtoSetup;

/**
 * Lazily creates the ML transport; kind picks a json or proto encoding, and values above 4 fall to
 * the default branch.
 */
public final class TransportFactorySupplier implements Provider {
    // Selects the encoding and encoder of the created transport.
    public final int kind;
    public final TransportBuilder transportBuilder;

    public TransportFactorySupplier(TransportBuilder transportBuilder, int kind) {
        this.kind = kind;
        this.transportBuilder = transportBuilder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 and 4 use json, and 1, 3 and default use proto; each pair differs
                // only in the encoder object passed.
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("json"), new EncoderRegistry(3));
            case 1:
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("proto"), new EncoderRegistry(2));
            case 2:
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("json"), SerializerHolder.JSON);
            case 3:
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("proto"), SerializerHolder.PROTO);
            case 4:
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("json"), new ProtoSetup(3));
            default:
                return this.transportBuilder.create("FIREBASE_ML_SDK", new EncodingName("proto"), new ProtoSetup(2));
        }
    }
}
