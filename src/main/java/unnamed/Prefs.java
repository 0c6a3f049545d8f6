/*
 * Thin wrapper over private SharedPreferences strings; putString saves with apply, which writes to
 * disk in the background, while a getString right after already returns the new value from memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
  private SharedPreferences prefs;

  public Prefs(Context context) {
    // All keys share one preferences file.
    this.prefs = context.getSharedPreferences("OmO_Customer", Context.MODE_PRIVATE);
  }

  public final void putString(String key, String value) {
    this.prefs.edit().putString(key, value).apply();
  }

  public final String getString(String key, String defaultValue) {
    return this.prefs.getString(key, defaultValue);
  }
}
