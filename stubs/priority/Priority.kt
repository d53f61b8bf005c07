// Stand-in for Compose's MutatePriority (renamed priority.Priority).
package priority

enum class Priority { Default }
