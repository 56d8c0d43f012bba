package app.wallet.core.analytics;

import android.util.Pair;

import com.ixvario.util.DateFormatter;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.PortfolioRecord;

import java.util.List;

/** The sampled profit report: the accounts' holdings value today and yesterday (USD), and the day's profit. */
public class ProfitStats {
    public int accounts;
    public double value;
    public double previousValue;
    public double profit;

    public void collect() {
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        accounts = dao.count();
        Pair<Long, Long> today = DateFormatter.getTimeRange(null);
        value = sum(dao.getRecordsBetween(today.first, today.second));
        previousValue = sum(dao.getRecordsBetween(today.first - 24 * 3600, today.first));
        profit = value - previousValue;
    }

    /** Something to report: accounts holding a value today. */
    public boolean isValid() {
        return accounts > 0 && value > 0;
    }

    private static double sum(List<PortfolioRecord> records) {
        double total = 0;
        for (PortfolioRecord record : records) total += record.value;
        return total;
    }

    @Override
    public String toString() {
        return "ProfitStats{accounts=" + accounts + ", value=" + value + ", previousValue=" + previousValue + ", profit=" + profit + "}";
    }
}
