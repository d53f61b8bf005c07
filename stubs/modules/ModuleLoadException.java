// Stand-in for a renamed library exception (DynamiteModule's LoadingException): the members legacy/text/LegacyTextDelegate use.
package modules;

public class ModuleLoadException extends Exception {
}
