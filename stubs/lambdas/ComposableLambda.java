// Stand-in for Compose's ComposableLambda (renamed), as a type.
package lambdas;

public class ComposableLambda {
}
