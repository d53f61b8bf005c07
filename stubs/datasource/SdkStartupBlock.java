// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package datasource;

public class SdkStartupBlock {
}
