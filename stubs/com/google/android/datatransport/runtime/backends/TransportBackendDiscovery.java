// Stand-in for Firebase transport's backend discovery service, as a type only: the members app/core/TaskHandler use.
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}
