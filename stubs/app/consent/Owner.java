// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package app.consent;

public class Owner {
}
