// Stand-in for a renamed library class (a photo's codec settings): the members app/ui/data/RunnableTask use.
package camera;

public class CodecConfig {
}
