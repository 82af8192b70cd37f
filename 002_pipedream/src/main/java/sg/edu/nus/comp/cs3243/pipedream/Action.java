package sg.edu.nus.comp.cs3243.pipedream;

// Class to represent one turn's action: a place, destroy or wait at a board position
public class Action {
    private char action;
    private int x;
    private int y;

    /**
     * action is Constants.PLACE_ACTION, DESTROY_ACTION or WAIT_ACTION. Board refuses a position off
     * the board even for a wait.
     */
    public Action(char action, int x, int y) {
    	this.action = action;
    	this.x = x;
    	this.y = y;
    }

    public char getAction() {
    	return action;
    }

    public int getX() {
    	return x;
    }

    public int getY() {
    	return y;
    }
}
