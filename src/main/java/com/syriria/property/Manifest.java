/*
 * Collects the app's custom permission names as string constants in a nested permission class.
 */
package com.syriria.property;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.syriria.property.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.syriria.property.permission.MIPUSH_RECEIVE";
  }
}
