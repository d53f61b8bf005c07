/*
 * Abstract class with no members; it gives subclasses no state or behaviour.
 */
package app.consent;

public abstract class SupportBase {
}
