// Stand-in for Yoga's YogaUnit (renamed).
package app.layout;

public enum ValueUnit {
    UNDEFINED, POINT, PERCENT, AUTO
}
