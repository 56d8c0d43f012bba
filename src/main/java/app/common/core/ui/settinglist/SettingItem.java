package app.common.core.ui.settinglist;

/**
 * One row of the settings list: its type (what a tap does), icon, title and optional subtitle.
 */
public class SettingItem {
    private final int type;
    private int icon;
    private String title;
    private String subtitle;

    public SettingItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
