// Stand-in for Media3's DataSource (renamed), as a type.
package media;

public interface DataSource {
}
