// Stand-in for a renamed library class (the recorder's video encoder session): the members app/consent/ConsentStore use.
package video;

public class EncoderSetup {
  public encoder.VideoEncoderImpl encoder;
  public SetupState state;
  public android.view.Surface surface;
  public java.util.concurrent.Executor executor;
  public Object listener;
  public Object readyFuture;
}
