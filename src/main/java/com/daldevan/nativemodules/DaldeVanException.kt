/*
 * A module-internal Throwable subclass that carries only a message.
 */
package com.daldevan.nativemodules

internal class DaldeVanException(msg : String ) : Throwable(msg) {

}
