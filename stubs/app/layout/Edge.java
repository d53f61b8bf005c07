// Stand-in for Yoga's YogaEdge (renamed).
package app.layout;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
