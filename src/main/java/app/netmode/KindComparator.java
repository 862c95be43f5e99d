package app.netmode;

import app.netcheck.report.NetEvent;
import app.netcheck.report.Verdict;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

/**
 * Orders two values by their time fields: {@link NetEvent#at} for kind 0,
 * {@link Verdict#checkedAt} for any other kind.
 */
public final class KindComparator implements Comparator<Object> {

  /** Kind that compares events; every other kind compares verdicts. */
  private static final int EVENTS = 0;

  /**
   * Fixed at construction; it decides which class both arguments are cast to.
   */
  public final int kind;

  public KindComparator(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final int compare(Object a, Object b) {
    // Only 0 compares events; any other kind casts to Verdict, so passing events then throws
    // ClassCastException.
    switch(kind) {
      case EVENTS: return ComparisonsKt
          .compareValues(((NetEvent) a).getAt(), ((NetEvent) b).getAt());
      default: return ComparisonsKt
          .compareValues(((Verdict) a).getCheckedAt(), ((Verdict) b).getCheckedAt());
    }
  }
}
