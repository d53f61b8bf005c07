// Stand-in for the Compose context-menu data type (renamed legacy.text.Data) that contextmenu.DataNode holds.
package legacy.text;

public class Data {}
