/*
 * Plays the pipe game through Driver.processTurn, Board.update and Driver.main. Helpers set the
 * head of the piece queue so that each place uses a chosen piece. Each processTurn call advances
 * the time by one and returns false once the game ends. The tests fix the timing: the start piece
 * at (3,3) fills at 6, each next tile three turns later, and every filled tile scores 2.
 */
package sg.edu.nus.comp.cs3243.pipedream;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DriverTest {
    /** Places a piece at (0,0), destroys it, then waits until the flow leaks onto empty (3,2). */
    public static class PlaceDestroyPlayer extends Player {
        public String getMatric() { return "A1"; }
        public String getName() { return "Tester"; }
        public String getEmail() { return "t@x"; }
        public Action play(Driver driver) {
            char a = driver.getTime() == 0 ? Constants.PLACE_ACTION
                    : driver.getTime() == 1 ? Constants.DESTROY_ACTION : Constants.WAIT_ACTION;
            return new Action(a, 0, 0);
        }
    }

    @Test
    public void mainPlaysToTheEndAndPrintsTheScore() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Driver.main(new String[] {PlaceDestroyPlayer.class.getName(), "42"});
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.contains("Tester A1 t@x"));
        // The -3 is the one destroy; the run ends at 9, when the flow leaving (3,3) finds (3,2)
        // empty.
        assertTrue(s.endsWith("Score: -3" + System.lineSeparator() + "Time: 9" + System.lineSeparator()));
    }

    /**
     * The test reaches the queue directly, which works because it shares Driver's package.
     */
    static boolean place(Driver d, char piece, int x, int y) {
        d.queue.tiles[0] = new Tile(piece);
        return d.processTurn(new Action(Constants.PLACE_ACTION, x, y));
    }

    /** Waits until the time is t; returns the last processTurn result. */
    static boolean waitUntil(Driver d, int t) {
        // r starts true, so if t has already been reached the game counts as still running.
        boolean r = true;
        while (d.getTime() < t) {
            r = d.processTurn(new Action(Constants.WAIT_ACTION, 0, 0));
        }
        return r;
    }

    @Test
    public void refusedPlacesAndDestroys() {
        Board b = new Board();
        Tile t = new Tile(Constants.VERTICAL_PIECE);
        // Both coordinates must lie in 0..6, for places and destroys alike.
        for (int[] p : new int[][] {{7, 0}, {-1, 0}, {0, 7}, {0, -1}}) {
            assertFalse(b.update(new Action(Constants.PLACE_ACTION, p[0], p[1]), t));
            assertFalse(b.update(new Action(Constants.DESTROY_ACTION, p[0], p[1]), t));
        }
        // The start piece can be neither covered nor removed.
        assertFalse(b.update(new Action(Constants.PLACE_ACTION, 3, 3), t));    // start piece
        assertFalse(b.update(new Action(Constants.DESTROY_ACTION, 3, 3), t));
        assertFalse(b.update(new Action(Constants.DESTROY_ACTION, 1, 1), t));  // empty
        assertTrue(b.update(new Action(Constants.PLACE_ACTION, 3, 2), t));
        assertFalse(b.update(new Action(Constants.PLACE_ACTION, 3, 2), new Tile(Constants.CROSS_PIECE)));
        b.doStartLeak();
        assertEquals(2, b.doFlows());
        // Once (3,2) is filled, its piece can no longer be destroyed.
        assertFalse(b.update(new Action(Constants.DESTROY_ACTION, 3, 2), t));  // filled
        assertEquals(Constants.VERTICAL_PIECE, b.getTile(3, 2));
    }

    @Test
    public void destroyCostsThreePointsOnlyWhenDone() {
        Driver d = new Driver();
        place(d, Constants.HORIZONTAL_PIECE, 0, 0);
        d.processTurn(new Action(Constants.DESTROY_ACTION, 0, 0));
        assertTrue(d.getIsEmpty(0, 0));
        assertEquals(-3, d.getScore());
        // Destroying the now empty spot still returns true but costs nothing.
        assertTrue(d.processTurn(new Action(Constants.DESTROY_ACTION, 0, 0)));
        assertEquals(-3, d.getScore());
    }

    @Test
    public void leakAtSixThenFlowEveryThreeTurnsUntilTheEdge() {
        Driver d = new Driver();
        for (int y = 2; y >= 0; y--) {
            place(d, Constants.VERTICAL_PIECE, 3, y);
        }
        waitUntil(d, 5);
        assertEquals(Constants.NOT_FILLED, d.getFill(3, 3));
        waitUntil(d, 6);
        assertEquals(Constants.FILLED, d.getFill(3, 3));
        // Each pair of times is the turn before a fill and the turn of it: (3,2) at 9, (3,1) at 12
        // and (3,0) at 15.
        int[] fills = {8, 9, 11, 12, 14, 15};
        int[] filled = {0, 1, 1, 2, 2, 3};    // tiles of column 3 filled, from y = 2 up
        for (int i = 0; i < fills.length; i++) {
            assertTrue(waitUntil(d, fills[i]));
            assertEquals(2 * filled[i], d.getScore());
            for (int k = 0; k < 3; k++) {
                assertEquals(k < filled[i] ? Constants.FILLED : Constants.NOT_FILLED, d.getFill(3, 2 - k));
            }
        }
        assertTrue(waitUntil(d, 17));
        // At 18 the flow would leave (3,0) off the board.
        assertFalse(waitUntil(d, 18));    // the flow would leave the top edge
    }

    @Test
    public void crossCompletedFromTheOtherAxisScoresSevenAndAWrongPieceEnds() {
        Driver d = new Driver();
        place(d, Constants.CROSS_PIECE, 3, 2);               // north through the cross
        place(d, Constants.BOTTOM_RIGHT_ELBOW_PIECE, 3, 1);  // turns east
        place(d, Constants.BOTTOM_LEFT_ELBOW_PIECE, 4, 1);   // turns south
        place(d, Constants.TOP_LEFT_ELBOW_PIECE, 4, 2);      // turns west, back into the cross
        place(d, Constants.VERTICAL_PIECE, 2, 2);            // does not take a flow from the east
        assertTrue(waitUntil(d, 9));
        assertEquals(Constants.FILLED_NS_ONLY, d.getFill(3, 2));
        assertTrue(waitUntil(d, 18));
        // Four tiles are filled by 18, at 9, 12, 15 and 18: 4 x 2 = 8.
        assertEquals(8, d.getScore());
        assertTrue(waitUntil(d, 21));
        // At 21 the flow re-enters the cross from the east and completes it for 7 more: 8 + 7 =
        // 15.
        assertEquals(15, d.getScore());
        assertEquals(Constants.FILLED, d.getFill(3, 2));
        assertTrue(waitUntil(d, 23));
        // At 24 the flow leaves the cross west into the vertical piece, which cannot take it, so
        // the game ends with no points for it.
        assertFalse(waitUntil(d, 24));
        assertEquals(15, d.getScore());
    }
}
