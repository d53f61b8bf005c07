package app.parcel;

public final class ResultHolder {
    public final PolicyKey key;
    public final Integer count;
    public final ResultPayload payload;

    public ResultHolder(EncoderRegistry builder) {
        // Each field is cast from the builder without a check, so a wrong type throws
        // ClassCastException here.
        this.key = (PolicyKey) builder.first;
        this.count = (Integer) builder.second;
        this.payload = (ResultPayload) builder.third;
    }
}
