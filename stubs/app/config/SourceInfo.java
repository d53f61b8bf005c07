// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.config;

public class SourceInfo {
}
