package app.net.probe;

import java.io.IOException;

public final class ProbeException extends IOException
{

    public final FailureReason reason;

    public ProbeException(FailureReason failurereason)
    {
        // The message is the reason's enum name, for example "TIMEOUT".
        super(failurereason.name());
        reason = failurereason;
    }
}
