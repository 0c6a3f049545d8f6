/*
 * Unboxes the wrapper values that binding expressions read, so a null Boolean or Integer gives
 * false or 0 instead of throwing.
 */
package android.databinding;

/**
 * Generated helper: unboxes the values that binding expressions read, null giving the default.
 */
public class DynamicUtil {
  public static boolean safeUnbox(java.lang.Boolean boxed) {
    return boxed == null ? false : (boolean) boxed;
  }

  public static int safeUnbox(java.lang.Integer boxed) {
    return boxed == null ? 0 : (int) boxed;
  }
}
