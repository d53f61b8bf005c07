// Stand-in for a Media3 CMCD part (renamed), as a type.
package app.config;

public class CacheConfig {
}
