// Stand-in for kotlin-reflect's Java static class scope (renamed), as a type.
package app.supertypes;

public class Metrics {
}
