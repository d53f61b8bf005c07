// Stand-in for Play services' AppMeasurementDynamiteService: the service registry it holds (g).
package com.google.android.gms.measurement.internal;

import app.core.ServiceRegistry;

public class AppMeasurementDynamiteService {
    public ServiceRegistry g;
}
