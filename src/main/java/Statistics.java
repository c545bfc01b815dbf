/*
 * Holds six integer counters that reset sets back to zero and duplicate copies into a new
 * instance.
 */
import app.data.SearchRequest;

public class Statistics extends SearchRequest {
  public int count;
  public int errors;

  public int warnings;

  public int skipped;
  public int total;

  public int retries;

  public void reset () {
    count = 0;
    errors = 0;
    warnings = 0;
    skipped = 0;
    total = 0;
    retries = 0;
  }

  public Statistics duplicate ()  {
    Statistics s;
    s = new Statistics ();
    s.count = count;
    s.errors = errors;
    s.warnings = warnings;
    s.skipped = skipped;
    s.total = total;
    s.retries = retries;

    return s;
  }

}
