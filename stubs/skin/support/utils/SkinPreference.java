// skin-support stand-in: the chosen skin's name and load strategy, kept in shared preferences.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static SkinPreference instance;
    private final SharedPreferences preferences;

    private SkinPreference(Context context) {
        preferences = context.getSharedPreferences("skin_preference", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SkinPreference(context.getApplicationContext());
    }

    public static SkinPreference getInstance() {
        return instance;
    }

    public String getSkinName() {
        return preferences.getString("skin_name", "");
    }

    public int getSkinStrategy() {
        return preferences.getInt("skin_strategy", -1);
    }

    /**
     * Writes at once; skin-support stages the values and writes only on commitEditor.
     */
    public void setSkin(String skinName, int strategy) {
        preferences.edit().putString("skin_name", skinName).putInt("skin_strategy", strategy).apply();
    }
}
