// Stand-in for RecyclerView's shrunk member names that TaggedDelegate calls on the real RecyclerView:
// b1 is its item animator; the rest (post the animation runner, the recycler's unscrap, add the
// animating view) are plain, since they take the shrunk view holder l_2.
package app.delegate

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2

val RecyclerView.b1: Any? get() = itemAnimator

val RecyclerView.c: RecyclerView get() = this

fun RecyclerView.U() {}

fun RecyclerView.f(holder: l_2) {}

fun RecyclerView.l(holder: l_2) {}
