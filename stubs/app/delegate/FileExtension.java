// Stand-in for a renamed library enum (Lottie's FileExtension): the members app/delegate/TaggedDelegate use.
package app.delegate;

public enum FileExtension {
  JSON, GZIP, ZIP;
}
