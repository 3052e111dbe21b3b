package torleTia;

/**
 * A point of the board: its row counted from the top and its column counted from the left.
 */
public class Coordinate {

	private int row;
	private int col;

	public Coordinate(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

}
