// Stand-in for a renamed library class (a merged lambda): the members app/consent/ConsentStore use.
package describers;

public class CommandDescriber {
  public CommandDescriber(Object command, Object owner) {}
}
