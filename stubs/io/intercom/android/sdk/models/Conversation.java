// Stand-in for the messaging SDK's Conversation model; IntercomEvent only carries it.
package io.intercom.android.sdk.models;

public class Conversation {}
