// Stand-in for a renamed library class (Remote Config's rollout assignment builder): the members app/consent/ConsentStore use.
package rollouts;

public class RolloutBuilder {
  public String rolloutId;
  public String variantId;
  public String parameterKey;
  public String parameterValue;
  public long templateVersion;
  public byte setFlags;
  public Object build() { return null; }
}
