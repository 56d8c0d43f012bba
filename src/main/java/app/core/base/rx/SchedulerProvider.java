package app.core.base.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler for blocking work (disk, network, databases). */
public final class SchedulerProvider {
    public static Scheduler background() {
        return Schedulers.io();
    }
}
