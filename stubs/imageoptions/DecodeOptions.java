// Stand-in for a renamed library class (Fresco's ImageDecodeOptions): the members app/core/TaskHandler use.
package imageoptions;

public class DecodeOptions {
}
