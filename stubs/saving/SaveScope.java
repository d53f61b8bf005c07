// Stand-in for a renamed library class (Compose's SaverScope): the members app/consent/ConsentStore use.
package saving;

public class SaveScope {
}
