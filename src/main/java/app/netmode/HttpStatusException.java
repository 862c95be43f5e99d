package app.netmode;

import java.io.IOException;

/** Carries the status code of an HTTP response. */
public final class HttpStatusException extends IOException {

  /**
   * Kept as a field so callers can branch on it without parsing the message.
   */
  public final int statusCode;

  public HttpStatusException(int statusCode) {
    super("HTTP " + statusCode);
    this.statusCode = statusCode;
  }
}
