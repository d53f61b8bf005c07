// Stand-in for a Media3 CMCD data builder (renamed): the parts it built.
package builders;

public class CacheKeyBuilder {
    public Object sourceId;
    public Object flagged;
    public Object config;
    public Object first;
    public Object second;
}
