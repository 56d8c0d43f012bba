package app.client.core.alert;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixvimex.portfolio.push.alarm.PriceAlarmSetting;

import java.util.List;

import app.client.core.push.PushHistoryManager;

/** The price_alarm rows of the newest alerts, kept up to date. */
public class AlertListViewModel extends ViewModel {
    private LiveData<List<PriceAlarmSetting>> alarmSettings;

    /** Loads the rows of the newest limit alerts. */
    public void load(int limit) {
        alarmSettings = PushHistoryManager.getInstance().getDatabase().priceAlarmDao().loadRecent(limit);
    }

    public LiveData<List<PriceAlarmSetting>> getAlarmSettings() {
        return alarmSettings;
    }
}
