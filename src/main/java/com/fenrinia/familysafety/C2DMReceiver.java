/*
 * Subclass in this package that inherits all of its behavior from the base C2DMReceiver.
 */
package com.fenrinia.familysafety;

public class C2DMReceiver extends com.fenrinia.familysafety.base.C2DMReceiver {
}
