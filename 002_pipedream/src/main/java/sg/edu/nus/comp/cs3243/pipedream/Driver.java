/*
 * Runs a single game: main loads a Player by class name, then each loop prints the time, score,
 * countdown, board and queue, asks the player for an Action and passes it to processTurn until
 * that returns false. The public getters give the player a view of tiles, fills, queue pieces, and
 * where and when the ooze goes next, with getBoard and getQueue returning fresh arrays. The Board,
 * the Queue and one Random live here, and the queue draws from that same Random, so a fixed seed
 * repeats the piece sequence.
 */
package sg.edu.nus.comp.cs3243.pipedream;

import java.util.Random;

public class Driver {
    Queue queue;
    Board board;
    Random random;
    Action action;
    int score;
    int time;
    int flowTime;

    private Driver(long seed) {
        this.board = new Board();
    	// A seed of 0 gives an unseeded Random, so 0 cannot reproduce a run.
    	if (seed != 0) {
    		this.random = new Random(seed);
    	} else {
    		this.random = new Random();
    	}
    	this.time = 0;
    	this.score = 0;
    	this.flowTime = Constants.DEFAULT_START_FLOW_TIME;
    	this.queue = new Queue(this.random);
    	System.out.println();
    }

    public Driver() {
    	this(0);
    }

    /**
     * args[0] is the Player's class name; args[1], if given, is the seed (0 or absent: unseeded).
     */
    public static void main(String[] args) throws Exception {
    	Player player = (Player) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    	Driver driver = new Driver(args.length > 1 ? Long.parseLong(args[1]) : 0);
    	System.out.println("Player: "+player.getName()+" "+player.getMatric()+" "+player.getEmail());
    	boolean running = true;
    	while (running) {
    		System.out.println("Time: "+driver.getTime()+"  Score: "+driver.getScore()
    				+"  Next ooze in: "+driver.getTimeToNextOoze());
    		driver.printBoard();
    		driver.printQueue();
    		running = driver.processTurn(player.play(driver));
    	}
    	System.out.println("Final board:");
    	driver.printBoard();
    	System.out.println("Score: "+driver.getScore());
    	System.out.println("Time: "+driver.getTime());
    }

    int getBoardMaxX() {
    	return this.board.getMaxX();
    }
    int getBoardMaxY() {
    	return this.board.getMaxY();
    }
    int getQueueLength() {
    	return this.queue.getLength();
    }

    public int getScore() {
    	return this.score;
    }
    
    public int getTime() {
    	return this.time;
    }

    public char getTile(int x, int y) {
    	return this.board.getTile(x, y);
    }

    public int getFill(int x, int y) {
    	return this.board.getFill(x, y);
    }
    
    public boolean getIsEmpty(int x, int y) {
    	return this.board.getIsEmpty(x, y);
    }   
       
    public int getNextOozeDirection() {
    	return this.board.getFlowDirection();
    }
    
    public int getTimeToNextOoze() {
    	return this.flowTime;
    }
    
    /**
     * The predicted cell may lie off the board, for example -1 when the head is on column 0
     * flowing west, so check it against getBoardMaxX before reading a tile.
     */
    public int getNextOozeSpotX() {
    	if (this.board.getFlowDirection() == Constants.FLOWING_EAST) {
    		return this.board.getFlowX()+1;
    	} else if (this.board.getFlowDirection() == Constants.FLOWING_WEST) {
    		return this.board.getFlowX()-1;
    	} else {
    		return this.board.getFlowX();
    	}
    }
    
    public int getNextOozeSpotY() {
    	if (this.board.getFlowDirection() == Constants.FLOWING_SOUTH) {
    		return this.board.getFlowY()+1;
    	} else if (this.board.getFlowDirection() == Constants.FLOWING_NORTH) {
    		return this.board.getFlowY()-1;
    	} else {
    		return this.board.getFlowY();
    	}
    }
    
    public char[][] getBoard() {
    	char[][] result = new char[this.board.getMaxX()][this.board.getMaxY()];
    	for (int x=0; x<this.board.getMaxX(); x++) {
    		for (int y=0; y<this.board.getMaxY(); y++) {
    			result[x][y] = this.board.getTile(x, y);
    		}
    	}
    	return result;
    }
    
    public char[] getQueue() {
    	char[] result = new char[this.queue.getLength()];
    	for (int i=0; i<this.queue.getLength(); i++) {
    		result[i] = this.queue.getTile(i).getTile();
    	}
    	return result;
    }

    public void printBoard() {
		System.out.print(this.board.toString());
    }

    public void printQueue() {
		System.out.print(this.queue.toString());
    }

    /**
     * Every call uses one time unit, whether the action was accepted, refused or a wait. With
     * flowTime starting at 9 and reset to 3, flows happen at times 9, 12, 15 and so on, and the
     * game ends the first time a flow finds no accepting tile.
     */
    public boolean processTurn(Action action) {
    	int addScore = 0;
    	
    	boolean result = this.board.update(action, this.queue.getTile(0));
    	// Only a successful place uses up the queue head; a refused place leaves the queue
    	// unchanged.
    	if (result && action.getAction() == Constants.PLACE_ACTION) {
    		this.queue.shift(this.random);
    	} else if (result && action.getAction() == Constants.DESTROY_ACTION) {
    		// The penalty is charged for each accepted destroy and can push the score below zero.
    		this.score -= Constants.DEFAULT_DESTROY_PENALTY;
    	}
    	this.time++;
    	this.flowTime--;
    	if (this.time == Constants.DEFAULT_FLOW_TURN_TIME*2) {
    		this.board.doStartLeak();
    	}
    	if (this.flowTime == 0) {
    		addScore = this.board.doFlows();
    		// A 0 from doFlows ends the game without changing the score.
    		if (addScore == 0) {
    			return false;
    		} else {
    			this.score += addScore;
    			this.flowTime = Constants.DEFAULT_FLOW_TURN_TIME;
    		}
    	}
	    return true;
    }
}
