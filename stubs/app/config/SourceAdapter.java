// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.config;

public class SourceAdapter {
  public SourceAdapter(holders.MultiHolder holder) {}
}
