// Stand-in for Gson's shrinker-named internal class d_2, as a type only.
package com.google.gson.internal;

public class d_2 {}
