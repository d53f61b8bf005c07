// Stand-in for a background request's result (shrinker-renamed WorkManager info): its status.
package work

class StatusResult(val status: RequestStatus)
