/*
 * Declares four categories in their declared order, plus one shared TextFontHelper.
 */
package app.drops;

import app.text.TextFontHelper;

public enum ShareCategory {
  MESSAGES,
  MUSIC_MAPS,
  VIDEO,
  FAST;

  public static final TextFontHelper DEFAULT_ARGS = new TextFontHelper(9);
}
