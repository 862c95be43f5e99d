/*
 * Bundles the targets of one speed-test plan, latency targets, download targets and a single
 * upload target, with a built-in DEFAULT plan. Equality covers the two lists and the upload
 * target; the samples-per-host value of 6 and the plan id live only in toString and hashCode.
 */
package app.speedtest;

import java.util.List;

import java.util.Arrays;
import java.util.Collections;
import app.text.Strings;

public final class SpeedPlan {
    public static final SpeedPlan DEFAULT;
    public final List<LatencyTarget> latencyTargets;
    public final List<DownloadTarget> downloadTargets;
    public final UploadTarget uploadTarget;

    static {
        // The WHITELIST segment is reused for the first latency target and the first download
        // target.
        Segment segment = Segment.WHITELIST;
        LatencyTarget yandex = new LatencyTarget("Яндекс", "ya.ru", segment);
        LatencyTarget gosuslugi = new LatencyTarget("Госуслуги", "www.gosuslugi.ru", Segment.GOV);
        LatencyTarget cloudflare = new LatencyTarget("Cloudflare", "one.one.one.one", Segment.CDN);
        LatencyTarget selectel = new LatencyTarget("Selectel", "speedtest.selectel.ru", Segment.NATIONAL);
        LatencyTarget hetzner = new LatencyTarget("Hetzner (DE)", "fsn1-speed.hetzner.com", Segment.FOREIGN);
        // Latency targets are listed in a different order than they were built; since List
        // equality is order-sensitive, reordering them changes equals and hashCode of DEFAULT.
        DEFAULT = new SpeedPlan(
                Arrays.asList(new LatencyTarget[]{gosuslugi, yandex, selectel, cloudflare, hetzner}),
                Arrays.asList(new DownloadTarget[]{
                        new DownloadTarget("Яндекс", "https://mirror.yandex.ru/ubuntu/ls-lR.gz", segment),
                        new DownloadTarget("Selectel", "https://speedtest.selectel.ru/10MB", Segment.NATIONAL),
                        new DownloadTarget("Cloudflare", "https://speed.cloudflare.com/__down?bytes=3000000", Segment.CDN),
                        new DownloadTarget("Hetzner (DE)", "https://fsn1-speed.hetzner.com/100MB.bin", Segment.FOREIGN),
                        new DownloadTarget("OVH (FR)", "https://proof.ovh.net/files/10Mb.dat", Segment.FOREIGN)
                }), new UploadTarget());
        Collections.singletonList(DEFAULT);
    }

    /**
     * Keeps the lists by reference, so a caller changing a list afterwards changes this plan too;
     * DEFAULT's lists come from Arrays.asList and are fixed-size, so add and remove throw.
     */
    public SpeedPlan(List<LatencyTarget> latencyTargets, List<DownloadTarget> downloadTargets, UploadTarget uploadTarget) {
        this.latencyTargets = latencyTargets;
        this.downloadTargets = downloadTargets;
        this.uploadTarget = uploadTarget;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedPlan)) {
            return false;
        }
        SpeedPlan speedPlan = (SpeedPlan) obj;
        return this.latencyTargets.equals(speedPlan.latencyTargets) && this.downloadTargets.equals(speedPlan.downloadTargets) && this.uploadTarget.equals(speedPlan.uploadTarget);
    }

    @Override
    public final int hashCode() {
        // Starts from a fixed seed, folds in the latency list, then the constant 6, then the
        // download list, and adds the upload target's hash last.
        return this.uploadTarget.hashCode() + Strings.mixList(this.downloadTargets, Strings.mixInt(6, Strings.mixList(this.latencyTargets, -1627804576, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "SpeedPlan(id=segments, latency=" + this.latencyTargets + ", samplesPerHost=6, downloads=" + this.downloadTargets + ", upload=" + this.uploadTarget + ")";
    }
}
