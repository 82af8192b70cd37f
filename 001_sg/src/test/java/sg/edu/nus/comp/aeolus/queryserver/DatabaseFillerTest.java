/*
 * Runs DatabaseFiller.main on small CSV files and compares the written text. Arguments are input,
 * output, fill type, user column, event column, the event to fill, value column and day column.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseFillerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final String HEAD = "user,event,day,value\n";
  private static final String ROWS = "1,play,2020-01-01,5\n1,view,2020-01-02,0\n";
  private static final String TAIL = "1,play,2020-01-04,8\n2,play,2020-01-06,3\n2,play,2020-01-07,4\n"
      + "10,play,2020-01-01,1\n";

  // user 9 after user 10 is out of order: nothing from there on is written
  private static final String OUT_OF_ORDER = "9,play,2020-01-01,1\n10,play,2020-01-02,1\n";

  private String fill(String csv, String fillType, String valueField) throws Exception {
    File in = tmp.newFile();
    File out = new File(tmp.getRoot(), "out-" + fillType + valueField);
    Files.writeString(in.toPath(), csv);
    DatabaseFiller.main(new String[] {in.getPath(), out.getPath(), fillType, "user", "event", "play",
        valueField, "day"});
    return Files.readString(out.toPath());
  }

  @Test
  public void fillsMissingDaysUntilUserOutOfOrder() throws Exception {
    // User 1 has play rows on 01-01 (5) and 01-04 (8); the view row does not close the gap, so
    // 01-02 and 01-03 are added with the next value, 8.
    assertEquals(HEAD + ROWS + "1,play,2020-01-02,8\n1,play,2020-01-03,8\n" + TAIL,
        fill(HEAD + ROWS + TAIL + OUT_OF_ORDER, "nov", "value"));
    // With lov the gap takes the last value before it, 5.
    assertEquals(HEAD + ROWS + "1,play,2020-01-02,5\n1,play,2020-01-03,5\n" + TAIL,
        fill(HEAD + ROWS + TAIL + OUT_OF_ORDER, "lov", "value"));
    // The header has no amount column, so the output file is empty.
    assertEquals("", fill(HEAD + ROWS + TAIL + OUT_OF_ORDER, "nov", "amount"));
  }

  @Test
  public void keepsDaylightSavingDaysAndCopiesUnparsedDates() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    // The 25-hour day only occurs in this zone, so the default is switched for the call and
    // restored in finally for other tests.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    try {
      // 2024-11-03 is 25 hours long there; "soon" is no date
      String csv = HEAD + "1,play,2024-11-02,1\n1,play,2024-11-03,2\n1,play,soon,3\n"
          + "1,play,2024-11-04,4\n";
      // Output equals input: the days around the long day count as consecutive, so nothing is
      // added, and the undated row is copied as it is.
      assertEquals(csv, fill(csv, "lov", "value"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
