// Stand-in for the shrinker-named Glide request manager (the lock its connectivity listener takes).
package com.bumptech.glide;

public final class h_2 {
}
