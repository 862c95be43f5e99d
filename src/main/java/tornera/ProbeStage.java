/*
 * Names the probe stages that a ProbeException can record as its phase.
 */
package tornera;

public enum ProbeStage {
    DNS,
    CONNECT,
    TLS_HANDSHAKE,
    RESPONSE
}
