/*
 * An IOException that carries a FailureReason, whose enum name also becomes the exception message.
 */
package app.net.probe;

import java.io.IOException;

public final class ProbeException extends IOException
{

    public final FailureReason reason;

    public ProbeException(FailureReason reason)
    {
        super(reason.name());
        this.reason = reason;
    }
}
