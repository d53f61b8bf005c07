// Stand-in for kotlin-reflect's KotlinType (renamed types.TypeRef); no member is called.
package types;

public interface TypeRef {}
