// Stand-in for Firebase transport's CCT backend factory, as a type only: the members app/core/TaskHandler use.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
