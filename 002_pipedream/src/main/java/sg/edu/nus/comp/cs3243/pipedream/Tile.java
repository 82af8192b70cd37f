/*
 * One board cell: a piece character plus a fill code, both changed in place by Board as pieces are
 * placed, destroyed and flowed through. toString gives two characters, the piece and then a fill
 * mark: blank for unfilled, '*' for full, and '|' or '-' for a cross filled on one axis, so a full
 * vertical pipe prints "|*".
 */
package sg.edu.nus.comp.cs3243.pipedream;

// Class to represent a tile on the board
class Tile {
    private char tile;
    private int fill;	

    Tile() {
        tile = Constants.EMPTY_PIECE;
        fill = Constants.NOT_FILLED;
    }

    Tile(char piece) {
    	tile = piece;
        fill = Constants.NOT_FILLED;
    }

    char getTile() {
        return tile;
    }
    
    int getFill() {
        return fill;
    }
    
    boolean isEmpty() {
    	return tile == Constants.EMPTY_PIECE;
    }    
    
    void setTile(char c) {
    	tile = c;
    }    

    void setFill(int n) {
    	fill = n;
    }    

    public String toString() {
    	int c = ' ';
    	if (fill == Constants.NOT_FILLED) {
    		c = ' ';
    	}
    	else if (fill == Constants.FILLED) {
    		c = '*';
    	}
    	else if (fill == Constants.FILLED_EW_ONLY) {
    		c = '-';    		
    	}
    	else if (fill == Constants.FILLED_NS_ONLY) {
    		c = '|';    		
    	}
    	return ""+tile+(char) c;
    }
}
