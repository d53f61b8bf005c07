/*
 * Measurable content node that carries a single mutable Data field.
 */
package contextmenu;

import legacy.text.Data;

import node.ContentNode;
import node.Measurable;

public final class DataNode extends ContentNode implements Measurable {
    public Data data;
}
