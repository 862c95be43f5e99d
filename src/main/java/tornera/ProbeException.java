/*
 * Wraps a causing exception together with the probe stage where it occurred.
 */
package tornera;

public final class ProbeException extends Exception {
    public final ProbeStage phase;

    public ProbeException(ProbeStage phase, Exception exc) {
        super(exc);
        this.phase = phase;
    }
}
