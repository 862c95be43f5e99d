/*
 * Gathers the data for one history event's detail view: the matching event from the history store,
 * the monitor's check for the event's timestamp, and summary rows built from that check. These are
 * returned as a Triple of (event, verdict, rows). create makes a fresh copy for each run, and
 * invoke runs that copy once with Unit. The body makes no suspending calls, so it finishes in a
 * single pass.
 */
package app.checks;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.netcheck.report.NetEvent;
import app.netcheck.report.ProbeSpec;
import app.netcheck.report.RegionProfile;
import app.netcheck.report.Verdict;
import app.probe.ui.ProbeUtils;
import app.summary.TierSummary;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.ui.EventActivity;

public final class HistoryDetailLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final EventActivity activity;
    /**
     * Timestamp used both to find the event and as the id given to findCheck.
     */
    public final long eventAt;
    /**
     * Compared with each event's type key.
     */
    public final String eventType;

    public HistoryDetailLoader(EventActivity eventActivity, long at, String type, Continuation continuation) {
        super(2, continuation);
        this.activity = eventActivity;
        this.eventAt = at;
        this.eventType = type;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        Lazy appLazy = activity.getAppLazy();
        List events = ((NetModeApp) appLazy.getValue()).getHistoryStore().getEntries();
        // The iterator starts after the last entry and walks backwards, so when several entries
        // match, the one latest in the list is taken.
        ListIterator listIterator = events.listIterator(events.size());
        Object result;
        long id;
        Object previous;
        NetEvent netEvent;
        // Matches on both at equal to eventAt and the event type id equal to eventType. If nothing
        // matches, the event in the Triple is null.
        do {
            boolean hasPrevious = listIterator.hasPrevious();
            // result is null on every pass, so it is still null when the verdict step begins.
            result = null;
            id = eventAt;
            if (!hasPrevious) {
                previous = null;
                break;
            }
            previous = listIterator.previous();
            netEvent = (NetEvent) previous;
        } while (netEvent.getAt() != id || !netEvent.getType().getKey().equals(eventType));
        NetEvent event = (NetEvent) previous;
        // The check is looked up by timestamp alone, so a verdict can be found even when no event
        // matched. A null verdict skips the summary entirely.
        Verdict verdict = ((NetModeApp) appLazy.getValue()).getMonitor().findCheck(id);
        if (verdict != null) {
            String profileId = verdict.getProfileId();
            Object adjusted;
            try {
                // The resolved profile is adjusted by the current probe configuration. Any throw
                // during resolving or adjusting becomes a failure value instead of escaping.
                adjusted = ProbeUtils.applyOverrides(((NetModeApp) appLazy.getValue()).getRegionResolver().resolveProfile(profileId), ((NetModeApp) appLazy.getValue()).getProbeRepository().getProbeConfig());
            } catch (Throwable th) {
                adjusted = ResultKt.createFailure(th);
            }
            // On failure, result stays null and the code below falls back to the profile without
            // overrides.
            if (!(adjusted instanceof Result.Failure)) {
                result = adjusted;
            }
            RegionProfile regionProfile = (RegionProfile) result;
            if (regionProfile == null) {
                // This second resolve is not inside the try, so a throw here does propagate.
                regionProfile = ((NetModeApp) appLazy.getValue()).getRegionResolver().resolveProfile(profileId);
            }
            List allProbes = regionProfile.getAllProbes();
            // The list is presized to the probe count, since allProbes is a List.
            ArrayList probeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allProbes, 10));
            int size = allProbes.size();
            int index = 0;
            while (index < size) {
                Object probe = allProbes.get(index);
                index++;
                probeIds.add(((ProbeSpec) probe).getId());
            }
            // The summary receives a set of probe ids, so a repeated id counts once.
            result = TierSummary.summarize(regionProfile, verdict, CollectionsKt.toSet(probeIds));
        }
        // When there is no verdict, result is still null and the rows become an empty list, so the
        // third element is never null.
        Object rows = result == null ? EmptyList.INSTANCE : result;
        return new Triple(event, verdict, rows);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long id = eventAt;
        String type = this.eventType;
        HistoryDetailLoader historyDetailLoader = new HistoryDetailLoader(activity, id, type, continuation);
        // The scope passed to create is stored on the new copy, not on this one.
        historyDetailLoader.scope = obj;
        return historyDetailLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Because nothing in the body suspends, the returned value is the Triple itself.
        return ((HistoryDetailLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
