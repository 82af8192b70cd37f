/*
 * Keeps the grid of tiles and the ooze head's position and direction, and changes both as the game
 * runs. Driver passes each player action to update, which checks the coordinates and the target
 * cell before placing, destroying or ignoring a piece. Driver calls doFlows whenever its countdown
 * ends, to move the head one cell and collect points. The array is indexed tiles[x][y] with y=0 as
 * the top row, since flowing north lowers y. The start cell is protected from update, and the
 * flow's whole state is flowX, flowY and flowDirection, which doFlows changes in place.
 */
package sg.edu.nus.comp.cs3243.pipedream;

// Class to represent the board where pipes are placed
class Board {
    private Tile[][] tiles;
    int maxX;
    int maxY;
    /**
     * Head of the ooze: the last cell the flow reached, beginning on the start piece; doFlows
     * steps onward from here.
     */
    private int flowX, flowY;
    /**
     * One of the FLOWING_* codes; doFlows changes it only when an elbow turns the flow.
     */
    private int flowDirection;

    Board (int maxX, int maxY, int flowX, int flowY) {
        tiles = new Tile[maxX][maxY];
        for (int x = 0; x < maxX; x++) {
            for (int y = 0; y < maxY; y++) {
                tiles[x][y] = new Tile();
            }
        }
        // Uses the parameters rather than the fields, which are set below; a start position
        // outside the grid throws ArrayIndexOutOfBoundsException here.
        tiles[flowX][flowY].setTile(Constants.START_TOP_PIECE);
        this.flowX = flowX;
        this.flowY = flowY;
        // The start piece points north, so on the default 7x7 board with start (3,3) the first
        // flow enters (3,2).
        this.flowDirection = Constants.FLOWING_NORTH;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    Board (int maxX, int maxY) {
        this(maxX, maxY, Constants.DEFAULT_START_X, Constants.DEFAULT_START_Y);
    }

    Board() {
        this(Constants.DEFAULT_MAX_X, Constants.DEFAULT_MAX_Y);
    }

    char getTile(int x, int y) {
        return this.tiles[x][y].getTile();
    }
    
    int getFill(int x, int y) {
    	return this.tiles[x][y].getFill();
    }
    
    boolean getIsEmpty(int x, int y) {
    	return this.tiles[x][y].isEmpty();
    }   
    
    int getFlowX() {
        return this.flowX;
    }

    int getFlowY() {
        return this.flowY;
    }

    int getFlowDirection() {
        return this.flowDirection;
    }
    
    int getMaxX() {
    	return this.maxX;
    }
    
    int getMaxY() {
    	return this.maxY;
    }    

    void setFlowX(int flowX) {
        this.flowX = flowX;
    }
    
    void setFlowY(int flowY) {
        this.flowY = flowY;
    }

    void setFlowDirection(int flowDirection) {
        this.flowDirection = flowDirection;
    }

    public String toString() {
        String s = "";
    	for (int x = 0; x < maxX; x++) {
            s = s + "+--";
        }
        s = s + "+\n";
        String s2 = s;
        // Rows go out in order of y, so y=0 prints first; each cell is "|" plus the two-character
        // Tile string, and for maxX = 2 the border line is "+--+--+".
        for (int y = 0; y < maxY; y++) {
            for (int x = 0; x < maxX; x++) {
                s2 = s2 + "|" + tiles[x][y].toString();
            }
            s2 = s2 + "|\n" + s;
        }
        return s2;
    }

    /**
     * Returns true when the action is accepted, which Driver uses to shift the queue after a place
     * or to charge the destroy penalty. The coordinate check comes first, so even a wait with
     * out-of-range coordinates is refused.
     */
    boolean update(Action action, Tile tile) {
        int x = action.getX();
        int y = action.getY();
        if (x >= maxX) {
            return false;   // invalid positions for x and y
        } else if (x < 0) {
        	return false;
        } else if (y >= maxY) { 
            return false;
        } else if (y < 0) {
        	return false;
        }

        if (action.getAction() == Constants.WAIT_ACTION) {
            return true;
        } else if (action.getAction() == Constants.DESTROY_ACTION) {
            // Only a placed, unfilled, non-start piece can be removed; because its fill must still
            // be NOT_FILLED, the emptied cell is left ready for a new piece.
            if (tiles[x][y].isEmpty()) {
            	return false;
            } else if (tiles[x][y].getFill() != Constants.NOT_FILLED) {
            	return false;
            } else if (tiles[x][y].getTile() == Constants.START_TOP_PIECE) {
            	return false;
            }
            tiles[x][y].setTile(Constants.EMPTY_PIECE);
        } else if (action.getAction() == Constants.PLACE_ACTION) {
            if (!tiles[x][y].isEmpty()) {
            	return false;
            } else if (tiles[x][y].getTile() == Constants.START_TOP_PIECE) {
            	return false;
            }
            // The board keeps the given Tile object itself, so later setFill calls mark that same
            // object; Queue.shift then moves the other slots forward over it and makes a new tail
            // tile.
            tiles[x][y] = tile;
        } else {
        	return false;	// invalid action
        }
        return true;
    }

    /**
     * Advances the flow one tile in flowDirection and returns the score earned. The result is 0 if
     * the flow would leave the board or the next tile does not accept it from that side. It is
     * DEFAULT_FLOW_THROUGH = 2 for a normal tile and DEFAULT_FLOW_THROUGH + DEFAULT_CROSS_THROUGH = 7
     * when a cross is entered the second time from the other axis.
     */
    int doFlows() {
        // Elbows join two sides: z joins south and west, c south and east, q west and north, e
        // north and east, which is why each direction lists only the two elbows it can enter.
        if (flowDirection == Constants.FLOWING_NORTH) {
            if (flowY == 0) {
            	return 0;
            }
        	// The head moves before the tile is checked, so when a refusing tile returns 0 the
        	// head already sits on it; only the board-edge case returns before moving.
        	flowY--;
            char tmp = tiles[flowX][flowY].getTile();
            if (tmp == Constants.VERTICAL_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.BOTTOM_LEFT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_WEST;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.BOTTOM_RIGHT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_EAST;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.CROSS_PIECE) {
                // A cross records which axis has passed: a first pass north or south leaves
                // FILLED_NS_ONLY, and a later pass east or west finds that and pays 2 + 5 = 7
                // while setting FILLED.
                if ((tiles[flowX][flowY].getFill() == Constants.FILLED_EW_ONLY)) {
                    tiles[flowX][flowY].setFill(Constants.FILLED);
                    return Constants.DEFAULT_FLOW_THROUGH + Constants.DEFAULT_CROSS_THROUGH;
                }
                tiles[flowX][flowY].setFill(Constants.FILLED_NS_ONLY);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else {
            	return 0;
            }
        } else if (flowDirection == Constants.FLOWING_EAST) {
            // flowX == maxX - 1 is the last column, so stepping east would leave the array.
            if (flowX == maxX - 1) {
            	return 0;
            }
        	flowX++;
            char tmp = tiles[flowX][flowY].getTile();
            if (tmp == Constants.HORIZONTAL_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.BOTTOM_LEFT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_SOUTH;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.TOP_LEFT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_NORTH;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.CROSS_PIECE) {
                if ((tiles[flowX][flowY].getFill() == Constants.FILLED_NS_ONLY)) {
                    tiles[flowX][flowY].setFill(Constants.FILLED);
                    return Constants.DEFAULT_FLOW_THROUGH + Constants.DEFAULT_CROSS_THROUGH;
                }
                tiles[flowX][flowY].setFill(Constants.FILLED_EW_ONLY);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else {
            	return 0;
            }
        } else if (flowDirection == Constants.FLOWING_SOUTH) {
            if (flowY == maxY - 1) {
            	return 0;
            }
        	flowY++;
            char tmp = tiles[flowX][flowY].getTile();
            if (tmp == Constants.VERTICAL_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.TOP_LEFT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_WEST;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.TOP_RIGHT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_EAST;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.CROSS_PIECE) {
                if ((tiles[flowX][flowY].getFill() == Constants.FILLED_EW_ONLY)) {
                    tiles[flowX][flowY].setFill(Constants.FILLED);
                    return Constants.DEFAULT_FLOW_THROUGH + Constants.DEFAULT_CROSS_THROUGH;
                }
                tiles[flowX][flowY].setFill(Constants.FILLED_NS_ONLY);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else {
            	return 0;
            }
        } else if (flowDirection == Constants.FLOWING_WEST) {
            if (flowX == 0) {
            	return 0;
            }
        	flowX--;
            char tmp = tiles[flowX][flowY].getTile();
            if (tmp == Constants.HORIZONTAL_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.BOTTOM_RIGHT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_SOUTH;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.TOP_RIGHT_ELBOW_PIECE) {
                tiles[flowX][flowY].setFill(Constants.FILLED);
                flowDirection = Constants.FLOWING_NORTH;
                return Constants.DEFAULT_FLOW_THROUGH;
            } else if (tmp == Constants.CROSS_PIECE) {
                if ((tiles[flowX][flowY].getFill() == Constants.FILLED_NS_ONLY)) {
                    tiles[flowX][flowY].setFill(Constants.FILLED);
                    return Constants.DEFAULT_FLOW_THROUGH + Constants.DEFAULT_CROSS_THROUGH;
                }
                tiles[flowX][flowY].setFill(Constants.FILLED_EW_ONLY);
                return Constants.DEFAULT_FLOW_THROUGH;
            } else {
            	return 0;
            }
        }
        // Reached only if flowDirection holds none of the four codes, which counts as a stopped
        // flow.
        return 0;
    }

    /**
     * Driver calls this once at time 6, before the first flow at time 9, so the head is still on
     * the start cell and only that cell is marked full.
     */
    void doStartLeak() {
        tiles[flowX][flowY].setFill(Constants.FILLED);
    }
}
