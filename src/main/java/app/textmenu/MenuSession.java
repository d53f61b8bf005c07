/*
 * Handle whose only operation is close, taking and returning nothing.
 */
package app.textmenu;

public interface MenuSession {

    void close();
    
}
