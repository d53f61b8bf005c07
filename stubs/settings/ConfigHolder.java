// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package settings;

public class ConfigHolder {
}
