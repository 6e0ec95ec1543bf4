/*
 * Concrete application class that inherits all of its behavior from ZmApplication.
 */
package com.fenrinia.familysafety;

import com.fenrinia.familysafety.base.ZmApplication;

public class Application extends ZmApplication {
}
