/*
 * Writes one metric table before the tests and shares the parsed result in s_result, which every
 * test reads and none changes. The table mixes usable cells with empty, non-numeric, NaN, negative
 * and missing ones, so each reader's fallback can be checked against fixed rows 0 to 5.
 */
package oracle.sysman.ias.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.EMDClient;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Queries a metric through IASMetricResult from the agent's data in a folder, and finds, sums,
 * reads and formats its rows.
 */
public class IASMetricResultTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  private static EMDClient s_client;
  private static IASMetricResult s_result;

  @BeforeClass
  public static void writeMetric() throws Exception
  {
    // The layout is root/type/name/metric: getMetricResult(client, "servlets", "home", "oc4j")
    // reads oc4j/home/servlets.
    File target = s_tmp.newFolder("oc4j", "home");
    // The header names the columns; rows are /a.jsp 0, /b.jsp 1, /c.html 2, /d.jsp 3, /e.html 4
    // and /f.jsp 5, which has only name and requests.
    Files.writeString(new File(target, "servlets").toPath(),
                      "name\trequests\ttime\tstatus\n" +
                      "/a.jsp\t10\t50\tup\n" +
                      "/b.jsp\t20\t0\tup\n" +
                      "/c.html\t5\tNaN\tdown\n" +
                      "/d.jsp\t\t-3\tup\n" +
                      "/e.html\tx\t7\tdown\n" +
                      "/f.jsp\t1.5\n");
    s_client = new EMDClient(s_tmp.getRoot().getPath());
    s_result = IASMetricResult.getMetricResult(s_client, "servlets", "home", "oc4j");
  }

  @Test
  public void queriesTheMetricOfATarget()
  {
    assertEquals(6, s_result.getNumRows());
    // A property pair keeps only matching rows, here /c.html and /e.html; with two pairs both must
    // match, leaving /a.jsp.
    assertEquals(2, IASMetricResult.getMetricResult(s_client, "servlets", "home", "oc4j",
                                                    "status", "down").getNumRows());
    assertEquals(1, IASMetricResult.getMetricResult(s_client, "servlets", "home", "oc4j",
      new String[] {"status", "name"}, new String[] {"up", "/a.jsp"}).getNumRows());
    // names and values of different lengths drop the properties
    assertEquals(6, IASMetricResult.getMetricResult(s_client, "servlets", "home", "oc4j",
      new String[] {"status", "name"}, new String[] {"up"}).getNumRows());

    // An unknown target name, an unknown metric and a missing data folder each give null.
    assertNull(IASMetricResult.getMetricResult(s_client, "servlets", "other", "oc4j"));
    assertNull(IASMetricResult.getMetricResult(s_client, "jdbc", "home", "oc4j"));
    assertNull(IASMetricResult.getMetricResult(
      new EMDClient(new File(s_tmp.getRoot(), "none").getPath()), "servlets", "home", "oc4j"));
  }

  @Test
  public void findsRowsByColumnValues()
  {
    assertEquals(1, s_result.findRow("name", "/b.jsp"));
    // Row 4 is the only row both down and holding requests x.
    assertEquals(4, s_result.findRow(new String[] {"status", "requests"},
                                     new String[] {"down", "x"}));
    // A column that does not exist gives -1, also when only one of several columns is unknown.
    assertEquals(-1, s_result.findRow("nope", "/b.jsp"));
    assertEquals(-1, s_result.findRow(new String[] {"status", "nope"}, new String[] {"up", "1"}));

    // Row 5 has no status cell, so it is not matched.
    assertArrayEquals(new int[] {0, 1, 3}, s_result.findRows("status", "up"));
    assertArrayEquals(new int[] {0}, s_result.findRows(new String[] {"status", "time"},
                                                       new String[] {"up", "50"}));
    // No match gives an empty array, not null.
    assertArrayEquals(new int[0], s_result.findRows("nope", "up"));
  }

  @Test
  public void findsRowsByFilters()
  {
    assertArrayEquals(new int[] {2, 4}, s_result.findRows(new SimpleMetricFilter("status", "down")));
    assertArrayEquals(new int[] {0, 2}, s_result.findRows(
      new ListMetricFilter("name", new Vector(Arrays.asList("/a.jsp", "/c.html")))));
    assertArrayEquals(new int[] {0, 1, 3, 5},
                      s_result.findRows(new EndingStringMetricFilter("name", ".jsp")));
    // A null filter selects every row, row 5 included.
    assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, s_result.findRows((MetricFilter) null));

    // every filter must pass, and a row without the column is left out
    Vector filters = new Vector();
    filters.add(new EndingStringMetricFilter("name", ".jsp"));
    filters.add(new SimpleMetricFilter("status", "up"));
    assertArrayEquals(new int[] {0, 1, 3}, s_result.findRows(filters));
    filters.add(new SimpleMetricFilter("nope", "up"));
    // A filter on a missing column leaves no row.
    assertArrayEquals(new int[0], s_result.findRows(filters));
  }

  @Test
  public void sumsSkipUnusableCells()
  {
    // 10 + 20 + 5 + 1.5 = 36.5; the empty cell of row 3 and the x of row 4 are skipped.
    assertEquals(36.5f, s_result.getSum("requests"), 0f);
    // 50 + 0 + 7 = 57; the NaN, the -3 and row 5's missing cell are skipped.
    assertEquals(57f, s_result.getSum("time"), 0f);
    assertEquals(30f, s_result.getSum("requests", new int[] {0, 1}), 0f);
    // When no chosen row has a usable value the sum is -1, as for an unknown column.
    assertEquals(-1f, s_result.getSum("requests", new int[] {3, 4}), 0f);
    assertEquals(-1f, s_result.getSum("nope"), 0f);

    // The rate is the sum of the first column over the sum of the second on the same rows: 50 /
    // (10 + 20).
    assertEquals(50f / 30f, s_result.getRate("time", "requests", new int[] {0, 1}), 1e-6f);
    // A zero denominator gives 0 instead of infinity.
    assertEquals(0f, s_result.getRate("requests", "time", new int[] {1}), 0f);
  }

  @Test
  public void readsCells()
  {
    // Without a row index, row 0 is read.
    assertEquals(10, s_result.getIntMetricColumn("requests"));
    // Row 5's 1.5 comes back as 1 from the int reader.
    assertEquals(1, s_result.getIntMetricColumn("requests", 5));
    assertEquals(10f, s_result.getFloatMetricColumn("requests"), 0f);
    assertEquals(1.5f, s_result.getFloatMetricColumn("requests", 5), 0f);
    // NaN reads as 0, while empty, negative, non-numeric and out-of-range cells read as -1.
    assertEquals(0f, s_result.getFloatMetricColumn("time", 2), 0f);
    assertEquals(-1f, s_result.getFloatMetricColumn("requests", 3), 0f);
    assertEquals(-1f, s_result.getFloatMetricColumn("time", 3), 0f);
    assertEquals(-1f, s_result.getFloatMetricColumn("requests", 4), 0f);
    assertEquals(-1f, s_result.getFloatMetricColumn("requests", 99), 0f);

    assertEquals(50L, s_result.getLongMetricColumn("time", 0));
    // 1.5 is not a whole number, so the long reader gives -1.
    assertEquals(-1L, s_result.getLongMetricColumn("requests", 5));
    assertEquals(-1L, s_result.getLongMetricColumn("time", 3));
    assertEquals(-1L, s_result.getLongMetricColumn("time", 99));

    assertEquals("/a.jsp", s_result.getStringMetricColumn("name"));
    // An empty cell reads as the empty string; a cell past the end of a short row reads as null.
    assertEquals("", s_result.getStringMetricColumn("requests", 3));
    assertNull(s_result.getStringMetricColumn("status", 5));
  }

  @Test
  public void formatsMetricValues()
  {
    // US grouping; -1 is shown as the given placeholder.
    assertEquals("1,234,567", IASMetricResult.intMetricToString(1234567, Locale.US, "n/a"));
    assertEquals("n/a", IASMetricResult.intMetricToString(-1, Locale.US, "n/a"));
    // Two fraction digits with the German decimal comma.
    assertEquals("0,50", IASMetricResult.floatMetricToString(0.5f, Locale.GERMANY, "n/a"));
    assertEquals("n/a", IASMetricResult.floatMetricToString(-1f, Locale.GERMANY, "n/a"));

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    // 86400000 ms is one day after the epoch, shown in UTC.
    assertEquals("1970-01-02 00:00", IASMetricResult.dateMetricToString(86400000L, format));

    // The average is total time over count, 50 / 10 = 5; a count of 0 gives 0, and a null count or
    // a time of -1 gives -1.
    assertEquals(Float.valueOf(5f), IASMetricResult.computeAverageTime(10f, 50f));
    assertEquals(Float.valueOf(0f), IASMetricResult.computeAverageTime(0f, 50f));
    assertEquals(Float.valueOf(-1f), IASMetricResult.computeAverageTime(null, 50f));
    assertEquals(Float.valueOf(-1f), IASMetricResult.computeAverageTime(10f, -1f));
  }
}
