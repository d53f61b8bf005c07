// Stand-in for Play Core's task completion listener (its shrinker's name is not in the code).
package za;

public interface OnCompleteListener {
  void onComplete(h_2 task);
}
