/*
 * Declares a public class with no fields or methods.
 */
package com.syriria.property.ui.im;

public class IMUtil {
}
