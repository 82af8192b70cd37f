package sg.edu.nus.comp.cs3243.pipedream;

// Places the next piece where the ooze enters next while that spot is on the board and empty,
// and waits otherwise
public class ExamplePlayer extends Player {
	public String getMatric() {
		return "A0000000X";
	}

	public String getName() {
		return "Example Player";
	}

	public String getEmail() {
		return "example@example.com";
	}

	public Action play(Driver driver) {
		int x = driver.getNextOozeSpotX();
		int y = driver.getNextOozeSpotY();
		if (x >= 0 && x < driver.getBoardMaxX() && y >= 0 && y < driver.getBoardMaxY()
				&& driver.getIsEmpty(x, y)) {
			return new Action(Constants.PLACE_ACTION, x, y);
		}
		return new Action(Constants.WAIT_ACTION, 0, 0);
	}
}
