package sg.edu.nus.comp.cs3243.pipedream;

import java.util.Random;

// Class to represent the queue where the next few pipes to be placed are queued
class Queue {
    Tile[] tiles;
    int length;

    /**
     * Each slot gets one of the seven placeable pieces at random. tmp is always 1 to 7, so the
     * EMPTY_PIECE default is never kept.
     */
    Queue (int length, Random random) {
        this.tiles = new Tile[length];
        for (int i=0; i<length; i++) {
        	int tmp = random.nextInt(Constants.MAX_NORMAL_PIECE)+1;
            int tile = Constants.EMPTY_PIECE;
            if (tmp == 1) {
            	tile = Constants.CROSS_PIECE;
            } else if (tmp == 2) {
            	tile = Constants.HORIZONTAL_PIECE;
            } else if (tmp == 3) {
            	tile = Constants.VERTICAL_PIECE;
            } else if (tmp == 4) {
            	tile = Constants.TOP_LEFT_ELBOW_PIECE;
            } else if (tmp == 5) {
            	tile = Constants.TOP_RIGHT_ELBOW_PIECE;
            } else if (tmp == 6) {
            	tile = Constants.BOTTOM_LEFT_ELBOW_PIECE;
            } else if (tmp == 7) {
            	tile = Constants.BOTTOM_RIGHT_ELBOW_PIECE;
            }
            this.tiles[i] = new Tile((char) tile);
        }
        this.length = length;
    }

    Queue (Random random) {
        this(Constants.DEFAULT_QUEUE_LENGTH,random);
    }

    public int getLength() {
        return length;
    }

    /**
     * An index out of range gives a new empty tile instead of an exception. An index in range
     * gives the stored Tile object itself.
     */
    public Tile getTile(int index) {
    	Tile tile = new Tile(Constants.EMPTY_PIECE);
    	if (index < 0) return tile;
    	else if (index >= this.length) return tile;
        return tiles[index];
    }

    public String toString() {
    	String s = "Queue:\n  ";
    	for (int i=0; i<this.length; i++) {
    		s += ""+i+". "+this.tiles[i].toString()+" "; 
    	}
    	s += "\n";
    	return s;
    }

    // Shifts each tile up one position, and fill the last position randomly
    // with one of the normal piece tiles
    void shift(Random random) {
    	// The head tile is dropped and the rest move forward one place. A placed head tile stays
    	// only on the board. The length must be at least 1, or index length-1 fails.
    	for (int i=0; i<this.length-1; i++) {
    		this.tiles[i] = this.tiles[i+1];
    	}
    	int tmp = random.nextInt(Constants.MAX_NORMAL_PIECE)+1;
        int tile = Constants.EMPTY_PIECE;
        if (tmp == 1) {
        	tile = Constants.CROSS_PIECE;
        } else if (tmp == 2) {
        	tile = Constants.HORIZONTAL_PIECE;
        } else if (tmp == 3) {
        	tile = Constants.VERTICAL_PIECE;
        } else if (tmp == 4) {
        	tile = Constants.TOP_LEFT_ELBOW_PIECE;
        } else if (tmp == 5) {
        	tile = Constants.TOP_RIGHT_ELBOW_PIECE;
        } else if (tmp == 6) {
        	tile = Constants.BOTTOM_LEFT_ELBOW_PIECE;
        } else if (tmp == 7) {
        	tile = Constants.BOTTOM_RIGHT_ELBOW_PIECE;
        }
        this.tiles[this.length-1] = new Tile((char) tile);
    }
}
