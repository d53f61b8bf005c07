// Stand-in for a Media3 CMCD builder (renamed): the parts it built.
package app.config;

public class ResultBuilder {
    public Object key;
    public Object count;
    public Object summary;
}
