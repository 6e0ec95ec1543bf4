/*
 * Application class under this package that adds no members to ZmApplication.
 */
package com.fenrinia.phoneLocator;

import com.fenrinia.familysafety.base.ZmApplication;

public class Application extends ZmApplication {

}
