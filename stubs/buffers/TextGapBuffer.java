// Stand-in for a renamed library class (Compose's gap buffer): the members app/consent/ConsentStore use.
package buffers;

public class TextGapBuffer {
  public int getLength() { return 0; }
}
