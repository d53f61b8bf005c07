// Stand-in for the 3DS2 SDK's ConfigParameters: the directory server's key, id and root certificates.
package com.adyen.threeds2.parameters;

public class ConfigParameters {
  final String directoryServerPublicKey;
  final String directoryServerId;
  final String rootCertificates;

  protected ConfigParameters(String directoryServerPublicKey, String directoryServerId, String rootCertificates) {
    this.directoryServerPublicKey = directoryServerPublicKey;
    this.directoryServerId = directoryServerId;
    this.rootCertificates = rootCertificates;
  }

  public String getDirectoryServerPublicKey() {
    return directoryServerPublicKey;
  }
}
