// Stand-in for the messaging SDK's BaseResponse model; IntercomEvent only carries it.
package io.intercom.android.sdk.models;

public class BaseResponse {}
