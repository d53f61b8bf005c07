// Stand-in for a renamed library class (Retrofit's Response): the members app/delegate/TaggedDelegate use.
package http;

public class Response {
  public Object body;
  public Object errorBody;
}
