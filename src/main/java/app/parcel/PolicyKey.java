package app.parcel;

import com.google.android.gms.common.internal.Objects;

public final class PolicyKey {
    public final KindValue kind;
    public final Boolean enabled;
    public final ModeValue mode;

    public PolicyKey(EncoderRegistry builder) {
        // All three fields come from the builder and are cast without checks, so a wrong type
        // throws ClassCastException here.
        this.kind = (KindValue) builder.first;
        this.enabled = (Boolean) builder.second;
        this.mode = (ModeValue) builder.third;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PolicyKey)) {
            return false;
        }
        PolicyKey other = (PolicyKey) object;
        // The null pairs always compare equal, so only kind, enabled and mode decide equality.
        return Objects.equal(this.kind, other.kind) &&
                Objects.equal(null, null) &&
                Objects.equal(this.enabled, other.enabled) &&
                Objects.equal(null, null) &&
                Objects.equal(this.mode, other.mode);
    }

    @Override
    public final int hashCode() {
        // The null slots keep the hash in step with equals, which ignores them.
        return Objects.hashCode(new Object[]{this.kind, null, this.enabled, null, this.mode});
    }
}
