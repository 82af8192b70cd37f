/*
 * Tests the cohort query classes on hand-built data. Helpers encode small int arrays as ZInt
 * stores or run-length vectors and wrap them as set and range fields. Each selection is fed cublet
 * metadata first, which decides whether the cublet can be skipped, and then chunks, whose selected
 * rows or collected details are checked. Further tests cover the time-unit converters and query
 * parts built from JSON.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;
import sg.edu.nus.comp.aeolus.core.io.InputVector;
import sg.edu.nus.comp.aeolus.core.io.compression.Histogram;
import sg.edu.nus.comp.aeolus.core.io.compression.RLECompressorOLD;
import sg.edu.nus.comp.aeolus.core.io.compression.ZIntCompressor;
import sg.edu.nus.comp.aeolus.core.io.rs.ChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.FieldRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;
import sg.edu.nus.comp.aeolus.core.io.store.RLEInputVector;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;

public class CohortQueryTest {

  /**
   * The store width comes from max + 1 possible values, so max 50 gives ZInt8 and max 300 gives
   * ZInt16. Because the store reads from offset 0 at that width, it expects the compressor to have
   * written bare values.
   */
  static InputVector zint(int... v) {
    int max = Arrays.stream(v).max().getAsInt();
    ZIntCompressor c = new ZIntCompressor(Histogram.builder().count(v.length).max(max).build());
    byte[] b = new byte[c.maxCompressedLength()];
    c.compress(v, 0, v.length, b, 0, b.length);
    return ZIntStores.newStore(ZIntStores.getCodeType(max + 1), b, 0, v.length);
  }

  /**
   * readFrom reads the three header ints in the buffer's order, which is native order here. Read
   * as runs, 0, 1, 1, 2, 2 gives run values 0, 1, 2 with lengths 1, 2, 2 and run starts 0, 1, 3,
   * 5.
   */
  static RLEInputVector rle(int... v) {
    RLECompressorOLD c = new RLECompressorOLD(Histogram.builder().count(v.length).build());
    byte[] b = new byte[c.maxCompressedLength()];
    c.compress(v, 0, v.length, b, 0, b.length);
    RLEInputVector r = new RLEInputVector();
    r.readFrom(ByteBuffer.wrap(b).order(ByteOrder.nativeOrder()));
    return r;
  }

  static TableSchema schema(String fields, String keys) throws Exception {
    return new ObjectMapper(new YAMLFactory()).readValue("fields: [" + fields + "]\n" + keys,
      TableSchema.class);
  }

  static BitSet rows(SqlSelection sel, ChunkRS chunk) {
    sel.process(chunk);
    return sel.getSelectedPos();
  }

  static BitSet bits(int... pos) {
    BitSet b = new BitSet();
    Arrays.stream(pos).forEach(b::set);
    return b;
  }

  @Test
  public void selectsRowsPassingEveryFilter() throws Exception {
    TableSchema table = schema("{name: country, dataType: String}, {name: age, dataType: Int32}", "");
    SimpleSqlQuery query = new ObjectMapper().readValue("{\"where\": ["
      + "{\"cubeField\": \"country\", \"fieldValue\": {\"values\": [\"SG\", \"US\"]}},"
      + "{\"cubeField\": \"age\", \"fieldValue\": {\"values\": [\"20|30\", \"50|50\"]}}]}",
      SimpleSqlQuery.class);
    SqlSelection sel = new SqlSelection();
    sel.init(null, table, query);
    // Positions give global IDs, so the query's SG and US are 2 and 3. The meta age span of 10 to
    // 60 overlaps both query ranges, 20 to 30 and 50 to 50.
    MetaFieldRS countries = new MetaFieldRS("CN", "MY", "SG", "US");
    sel.process(new MetaChunkRS(countries, new MetaFieldRS(10, 60)));
    assertFalse(sel.isCubletSkippable());

    // 3 of 8 rows pass country (SG, US), so age is scanned sparsely, here over a run-length vector
    ChunkRS sparse = new ChunkRS(8,
      FieldRS.setField(zint(0, 2, 3), zint(0, 1, 0, 0, 2, 0, 0, 1)),
      FieldRS.rangeField(zint(20, 50), rle(25, 31, 25, 25, 50, 25, 25, 20)));
    // The country dictionary maps local 0, 1, 2 to CN, SG, US, so rows 1, 4 and 7 pass. Their ages
    // are 31, 50 and 20, which leaves rows 4 and 7.
    assertEquals(bits(4, 7), rows(sel, sparse));
    // every row passes country, so age is scanned densely
    ChunkRS dense = new ChunkRS(4, FieldRS.setField(zint(2), zint(0, 0, 0, 0)),
      FieldRS.rangeField(zint(19, 51), zint(30, 19, 51, 50)));
    // Ages 30, 19, 51, 50 keep rows 0 and 3; 19 and 51 lie just outside the ranges.
    assertEquals(bits(0, 3), rows(sel, dense));
    // no SG or US in the chunk; no age in range in the chunk
    ChunkRS noCountry = new ChunkRS(2, FieldRS.setField(zint(0), zint(0, 0)),
      FieldRS.rangeField(zint(25, 25), zint(25, 25)));
    assertEquals(bits(), rows(sel, noCountry));
    ChunkRS noAge = new ChunkRS(2, FieldRS.setField(zint(2), zint(0, 0)),
      FieldRS.rangeField(zint(31, 40), zint(31, 40)));
    // The chunk's age span of 31 to 40 falls between the two query ranges.
    assertEquals(bits(), rows(sel, noAge));

    // This cublet lacks SG and US, for which getGlobalID returns -1, so it is reported skippable.
    sel.process(new MetaChunkRS(new MetaFieldRS("CN", "MY"), new MetaFieldRS(10, 60)));
    assertTrue(sel.isCubletSkippable());
    // Here the countries match, but 31 to 49 overlaps neither age range.
    sel.process(new MetaChunkRS(countries, new MetaFieldRS(31, 49)));
    assertTrue(sel.isCubletSkippable());
  }

  @Test
  public void collectsUserDetails() throws Exception {
    TableSchema table = schema("{name: user, dataType: Int32}, {name: app, dataType: String},"
      + " {name: time, dataType: Int32}, {name: country, dataType: String},"
      + " {name: age, dataType: Int32}, {name: revenue, dataType: Aggregate}",
      "userKeyField: 0\nappKeyField: 1\nactionTimeField: 2");
    ExtendedCohortQuery query = new ObjectMapper().readValue("{\"userId\": \"205\"}",
      ExtendedCohortQuery.class);
    UserDetailSelection sel = new UserDetailSelection();
    sel.init(null, table, null, query);
    MetaFieldRS terms = new MetaFieldRS("CN", "SG", "US");
    // Field IDs follow schema order, so app (1) and country (3) get CN, SG, US as global IDs 0 to
    // 2, and the other fields get no metadata.
    sel.process(new MetaChunkRS(null, terms, null, terms, null, null));

    // a chunk of another user adds nothing
    sel.process(new ChunkRS(2, FieldRS.setField(zint(100), rle(0, 0))));
    assertTrue(((Map<?, ?>) sel.getCubletResults()).isEmpty());
    // user 205 holds rows 1 and 2 of a chunk shared with users 100 and 300, and goes on into the next
    sel.process(new ChunkRS(5,
      FieldRS.setField(zint(100, 205, 300), rle(0, 1, 1, 2, 2)),
      FieldRS.setField(zint(0), zint(0, 0, 0, 0, 0)),
      FieldRS.rangeField(zint(1, 4), zint(3, 1, 1, 4, 4)),
      FieldRS.setField(zint(0, 1, 2), zint(0, 2, 1, 0, 0)),
      FieldRS.rangeField(zint(20, 40), zint(30, 20, 21, 40, 40)),
      FieldRS.rangeField(zint(1, 7), zint(1, 5, 7, 2, 2))));
    // In the chunk above, rows 1 and 2 give times 1 and 1, countries US then SG through local IDs
    // 2 and 1, and ages 20 and 21. Row 0 here adds time 8, US through local 1 mapped to global 2,
    // and age 21.
    sel.process(new ChunkRS(2,
      FieldRS.setField(zint(205, 300), rle(0, 1)),
      FieldRS.setField(zint(0), zint(0, 0)),
      FieldRS.rangeField(zint(8, 9), zint(8, 9)),
      FieldRS.setField(zint(1, 2), zint(1, 0)),
      FieldRS.rangeField(zint(21, 50), zint(21, 50)),
      FieldRS.rangeField(zint(9, 9), zint(9, 9))));
    Map<?, ?> details = (Map<?, ?>) sel.getCubletResults();
    // The map holds exactly three lists, keyed time, country and age.
    assertEquals(3, details.size());
    // Times print as days after 2013-01-01, so 1 and 8 become 2013-01-02 and 2013-01-09.
    assertEquals(Arrays.asList("2013-01-02", "2013-01-02", "2013-01-09"), details.get("time"));
    assertEquals(Arrays.asList("US", "SG", "US"), details.get("country"));
    assertEquals(Arrays.asList("20", "21", "21"), details.get("age"));

    // init parses the user ID as an integer, so a non-numeric ID fails there.
    query.setUserId("u205");
    try {
      new UserDetailSelection().init(null, table, null, query);
      fail();
    } catch (NumberFormatException expected) {
    }
  }

  @Test
  public void convertsTimeUnits() {
    // Day 0 is 2013-01-01, so the day before it is -1, and getString inverts toInt.
    NumericConverter day = NumericConverterFactory.create(TimeUnit.DAY);
    assertEquals(1, day.toInt("2013-01-02"));
    assertEquals(-1, day.toInt("2012-12-31"));
    assertEquals("2013-03-01", day.getString(day.toInt("2013-03-01")));
    NumericConverter week = NumericConverterFactory.create(TimeUnit.WEEK);
    // Weeks count whole seven-day spans from the same start. 2013-01-14 is 13 days on, week 1;
    // 2013-01-15 is 14 days on, week 2, which getString maps back to its first day.
    assertEquals(1, week.toInt("2013-01-14"));
    assertEquals(2, week.toInt("2013-01-15"));
    assertEquals("2013-01-15", week.getString(2));
    HourIntConverter hour = new HourIntConverter();
    // Hours count from 2013-01-01 00:00, so one day plus one hour is 25 and the minutes are
    // dropped.
    assertEquals(25, hour.toInt("2013-01-02 01:30:00"));
    assertEquals("2013-01-02 01:00:00", hour.getString(25));
    try {
      NumericConverterFactory.create(TimeUnit.MONTH);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void buildsQueryParts() throws Exception {
    FieldAggregationSelection agg = new ObjectMapper().readValue(
      "{\"cubeField\": \"revenue\", \"aggregator\": \"SUM\"}", FieldAggregationSelection.class);
    assertEquals("revenue", agg.getField());
    assertEquals(FieldAggregationSelection.Aggregator.SUM, agg.getAggregator());
    // CohortCell keeps its age and rejects a negative one.
    assertEquals(3, new CohortCell(3, 1.5).getAge());
    try {
      new CohortCell(-1, 1.5);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    // The factory chooses the result container by the query type's name.
    assertTrue(CohortResultFactory.createCohortResult("UserSelection") instanceof List);
    assertTrue(CohortResultFactory.createCohortResult("Retention") instanceof Map);
  }
}
