// Stand-in for a renamed library class (OneTrust's consent API client): the members app/delegate/TaggedDelegate use.
package sdk;

public class ConsentApiClient {
  public Object context;
  public static boolean isSuccessful(http.Response response) { return false; }
}
