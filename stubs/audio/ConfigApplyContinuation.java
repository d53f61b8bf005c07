// Stand-in for react-native-video's becoming-noisy listener (shrinker's name): told when audio
// output is about to become noisy, e.g. headphones unplugged.
package audio;

public interface ConfigApplyContinuation {
  void onAudioBecomingNoisy();
}
