/*
 * Receiver under this package that adds no members to the base C2DMReceiver.
 */
package com.fenrinia.phoneLocator;

public class C2DMReceiver extends com.fenrinia.familysafety.base.C2DMReceiver {

}
