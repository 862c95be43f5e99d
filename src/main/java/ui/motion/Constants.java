package ui.motion;

/**
 * unspecified equals -1L: both 32-bit halves are 0xFFFFFFFF, so all 64 bits are set.
 */
public abstract class Constants {

  /** -1 packed into both 32-bit halves. */
  public static final long unspecified = (long)-1 << 32 | (long)-1 & 0xFFFFFFFFL;
}
