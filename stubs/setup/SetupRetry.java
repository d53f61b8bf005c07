// Stand-in for a renamed library class (the recorder's encoder setup retry): the members app/consent/ConsentStore use.
package setup;

public class SetupRetry {
  public int attempts;
  public int maxAttempts;
  public Object recorder;
  public Object scheduledRetry;
}
