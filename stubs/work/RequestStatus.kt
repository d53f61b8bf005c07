// Stand-in for a background request's status (shrinker-renamed WorkManager state).
package work

enum class RequestStatus {
  RUNNING, SUCCEEDED, FAILED;

  fun isFinished() = this != RUNNING
}
