// Stand-in for a renamed library interface (Compose's EditCommand): the members app/consent/ConsentStore use.
package input;

public interface EditCommand {
  void applyTo(editing.EditBuffer buffer);
}
