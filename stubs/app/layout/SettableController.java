// Stand-in for Yoga's YogaConfig base (renamed).
package app.layout;

public abstract class SettableController {
}
