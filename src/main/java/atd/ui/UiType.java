package atd.ui;

/** The kinds of challenge screen that the switch maps name. */
public enum UiType {
    SINGLE_SELECT,
    MULTI_SELECT
}
