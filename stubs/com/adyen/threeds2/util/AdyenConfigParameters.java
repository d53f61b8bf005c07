// Stand-in for the 3DS2 SDK's AdyenConfigParameters: builds the configuration that initialize takes.
package com.adyen.threeds2.util;

import com.adyen.threeds2.parameters.ConfigParameters;

public final class AdyenConfigParameters extends ConfigParameters {
  private AdyenConfigParameters(Builder builder) {
    super(builder.publicKey, builder.serverId, builder.rootCertificates);
  }

  public static final class Builder {
    private final String publicKey;
    private final String serverId;
    private final String rootCertificates;

    public Builder(String publicKey, String serverId, String rootCertificates) {
      this.publicKey = publicKey;
      this.serverId = serverId;
      this.rootCertificates = rootCertificates;
    }

    public ConfigParameters build() {
      return new AdyenConfigParameters(this);
    }
  }
}
