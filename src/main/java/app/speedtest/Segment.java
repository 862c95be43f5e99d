/*
 * Categories used to group latency and download targets in a plan.
 */
package app.speedtest;

public enum Segment {
    GOV,
    WHITELIST,
    NATIONAL,
    CDN,
    FOREIGN,
}
