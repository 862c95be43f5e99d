/*
 * Application object that owns the app's shared services and runs one-time startup steps. Service
 * objects are built lazily from AppObjectFactory by index and are reached through typed getters or
 * public holders. appScope is a long-lived coroutine scope shared by background work such as the
 * journal scrub. onCreate runs two preference migrations in order, each guarded by its own flag in
 * netmode_migrations, then launches the scrub, ensures notification channels, starts BellKeeper
 * and refreshes widgets when any are placed. collectReportEntries blocks its caller while the
 * export coroutine gathers the report files.
 */
package name.dortalio.netmode;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import androidx.work.Configuration;

import app.netmode.JournalScrubber;

import providers.AppObjectFactory;

import app.category.ExportJournalCoroutine;
import app.widget.WidgetUpdater;

import name.dortalio.netmode.service.BellKeeper;
import name.dortalio.netmode.service.NotificationChannels;
import name.dortalio.netmode.widget.ModeWidgetProvider;
import name.dortalio.netmode.widget.WideModeWidgetProvider;

import java.util.List;

import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.netmode.NetworkModeMonitor;
import app.netmode.SpeedTestRunner;
import app.netmode.ProbeConfigStore;
import app.netmode.HistoryStore;
import app.netmode.RegionResolver;
import app.netmode.SettingsStore;

import kotlinx.coroutines.CoroutineScope;

public final class NetModeApp extends Application implements Configuration.Provider {
    /**
     * Fixed at 0 by the static initializer below.
     */
    public static final int STABILITY;
    /**
     * Each holder builds its object from AppObjectFactory with a distinct index on first getValue(), not
     * when the app is created. Holders with a getter are private, so Kotlin callers reach the
     * object through the getter, not the holder.
     */
    private final Lazy probeRepository = LazyKt.lazy(new AppObjectFactory(this, 0));
    private final Lazy regionResolver = LazyKt.lazy(new AppObjectFactory(this, 1));
    private final Lazy settingsStore = LazyKt.lazy(new AppObjectFactory(this, 2));
    public final Lazy statusHistoryStore = LazyKt.lazy(new AppObjectFactory(this, 3));
    private final Lazy historyStore = LazyKt.lazy(new AppObjectFactory(this, 4));
    private final Lazy monitor = LazyKt.lazy(new AppObjectFactory(this, 5));
    /**
     * SupervisorJob has no parent, so one failing coroutine launched here does not cancel the
     * others. Work runs on Dispatchers.Default, not the main thread.
     */
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    public final Lazy journalScrubber = LazyKt.lazy(new AppObjectFactory(this, 6));
    public final Lazy techChecks = LazyKt.lazy(new AppObjectFactory(this, 7));
    private final Lazy speedTests = LazyKt.lazy(new AppObjectFactory(this, 8));

    static {
        STABILITY = 0;
    }

    public final HistoryStore getHistoryStore() {
        // LazyKt.lazy without a mode is synchronized, so concurrent first calls still build a
        // single object, and later calls return that same object. Each getter only casts it.
        return (HistoryStore) historyStore.getValue();
    }

    public final RegionResolver getRegionResolver() {
        return (RegionResolver) regionResolver.getValue();
    }

    public final SettingsStore getSettingsStore() {
        return (SettingsStore) settingsStore.getValue();
    }

    public final ProbeConfigStore getProbeRepository() {
        return (ProbeConfigStore) probeRepository.getValue();
    }

    public final SpeedTestRunner getSpeedTests() {
        return (SpeedTestRunner) speedTests.getValue();
    }

    public final NetworkModeMonitor getMonitor() {
        return (NetworkModeMonitor) monitor.getValue();
    }

    /** The journal export's files, name and bytes: events.csv, checks.csv, history.jsonl. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<Pair<String, byte[]>> collectReportEntries() throws InterruptedException {
        // runBlocking holds the calling thread until ExportJournalCoroutine finishes, so a
        // main-thread call freezes the UI for the whole export. The result is cast to the list
        // type unchecked, and an interrupted wait surfaces as InterruptedException.
        return (List<Pair<String, byte[]>>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (Function2) new ExportJournalCoroutine(this, 2));
    }

    /** WorkManager starts on demand with this configuration (ProbeScheduler's periodic check). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default builder settings are used: no custom worker factory, executor or logging level.
        return new Configuration.Builder().build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Each migration reads its flag before running and writes it afterwards, whatever the
        // outcome, so each block runs once per install.
        SharedPreferences legacyMigrations = getSharedPreferences("netmode_migrations", MODE_PRIVATE);
        if (!legacyMigrations.getBoolean("legacy_defaults_0_5_4", false)) {
            Object packageInfoResult;
            try {
                packageInfoResult = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Throwable e) {
                // A lookup failure is wrapped as a Kotlin Result failure, then mapped to null
                // below, which skips the defaults but still marks the migration done.
                packageInfoResult = ResultKt.createFailure(e);
            }
            // Example: a fresh install has equal first-install and last-update times and is only
            // marked. An install first installed at 1000 ms and updated at 5000 ms gets the
            // defaults.
            PackageInfo packageInfo = (PackageInfo) (packageInfoResult instanceof Failure ? null : packageInfoResult);
            // Only installs that were updated from an earlier version get the legacy defaults.
            if (packageInfo != null && packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                SharedPreferences legacySettings = getApplicationContext()
                        .getSharedPreferences("netmode_settings", MODE_PRIVATE);
                SharedPreferences.Editor edit = legacySettings.edit();
                // The contains checks keep any value already saved; only missing keys get true.
                if (!legacySettings.contains("alert_on_mode_change")) {
                    edit.putBoolean("alert_on_mode_change", true);
                }
                if (!legacySettings.contains("alert_on_open_return")) {
                    edit.putBoolean("alert_on_open_return", true);
                }
                // apply writes asynchronously. The probe_set default goes to a separate file
                // through its own editor.
                edit.apply();
                SharedPreferences legacyProbes = getApplicationContext()
                        .getSharedPreferences("netmode_probes", MODE_PRIVATE);
                if (!legacyProbes.contains("probe_set")) {
                    // probe_set is set to "min" only when absent.
                    legacyProbes.edit().putString("probe_set", "min").apply();
                }
            }
            // Written even after a failed lookup or on a fresh install, so this block never
            // repeats.
            legacyMigrations.edit().putBoolean("legacy_defaults_0_5_4", true).apply();
        }

        SharedPreferences migrations = getSharedPreferences("netmode_migrations", MODE_PRIVATE);
        // Same pattern as above: updated installs get onboarding_done set to true when unset,
        // while fresh installs leave it unset.
        if (!migrations.getBoolean("onboarding_1_0", false)) {
            Object packageInfoResult;
            try {
                packageInfoResult = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Throwable e) {
                packageInfoResult = ResultKt.createFailure(e);
            }
            PackageInfo packageInfo = (PackageInfo) (packageInfoResult instanceof Failure ? null : packageInfoResult);
            if (packageInfo != null && packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                SharedPreferences settings = getApplicationContext()
                        .getSharedPreferences("netmode_settings", MODE_PRIVATE);
                if (!settings.contains("onboarding_done")) {
                    settings.edit().putBoolean("onboarding_done", true).apply();
                }
            }
            migrations.edit().putBoolean("onboarding_1_0", true).apply();
        }
        // One-time journal scrub, launched on the app scope.
        SharedPreferences scrubMigrations = getSharedPreferences("netmode_migrations", MODE_PRIVATE);
        // The flag is written by the scrub once it has run, so an interrupted scrub runs again.
        if (!scrubMigrations.getBoolean("journal_scrubbed_0_6_0", false)) {
            // launch returns at once, so onCreate does not wait for the scrub, and code that reads
            // the journal right after startup can run before it ends.
            JournalScrubber scrubTask = new JournalScrubber(this, scrubMigrations, null, 2);
            BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) scrubTask);
        }
        // Channels are ensured on every start, before BellKeeper starts.
        NotificationChannels.INSTANCE.ensure(this);
        new BellKeeper(this).start();
        // Refresh widgets only when at least one is placed.
        if (WidgetUpdater.getWidgetIds(this, ModeWidgetProvider.class).length != 0
                || WidgetUpdater.getWidgetIds(this, WideModeWidgetProvider.class).length != 0) {
            // Example: with no placed widgets, both id arrays are empty and the refresh is
            // skipped; a single wide widget alone is enough to trigger it.
            WidgetUpdater.refreshData(this);
        }
    }
}
