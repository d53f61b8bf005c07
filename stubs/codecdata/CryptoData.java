// Stand-in for a renamed library class (Media3's CryptoInfo): the members app/core/TaskHandler use.
package codecdata;

public class CryptoData {
  public android.media.MediaCodec.CryptoInfo platformInfo;
}
