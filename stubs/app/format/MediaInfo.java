// Stand-in for a renamed library class (Media3's Format): the members app/ui/data/RunnableTask use.
package app.format;

public class MediaInfo {
}
