/*
 * Adds the checked state that SettingAdapter shows on the row's switch; it starts false, and only
 * setChecked changes it.
 */
package app.common.core.ui.settinglist;

/**
 * A settings row with an on/off switch.
 */
public class SwitchSettingItem extends SettingItem {
    private boolean checked;

    public SwitchSettingItem(int type) {
        super(type);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
