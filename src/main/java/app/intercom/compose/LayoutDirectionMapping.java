/*
 * Maps each g2.m_2 ordinal to a switch case number, Ltr to 1 and Rtl to 2, leaving any other
 * constant at 0.
 */
package app.intercom.compose;

public abstract class LayoutDirectionMapping {

    public static final int[] $SwitchMap$g2$m_2;

    static {
        int[] mapping = new int[g2.m_2.values().length];
        try {
            mapping[g2.m_2.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[g2.m_2.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$g2$m_2 = mapping;
    }
}
