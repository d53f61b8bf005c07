// Stand-in for a renamed database open-helper callback (dbcallback.HelperCallback), as a type only.
package dbcallback;

public class HelperCallback {}
