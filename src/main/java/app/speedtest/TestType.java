/*
 * The three kinds of measurement: latency, download and upload.
 */
package app.speedtest;

public enum TestType {
    LATENCY,
    DOWNLOAD,
    UPLOAD,
}
