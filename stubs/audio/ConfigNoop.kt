// Stand-in for react-native-video's no-op becoming-noisy listener (shrinker's name).
package audio

object ConfigNoop : ConfigApplyContinuation {
  override fun onAudioBecomingNoisy() {}
}
