// Stand-in for Glide's Resource (renamed), as a type.
package resource;

public interface Resource {
}
