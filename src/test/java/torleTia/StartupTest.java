/*
 * Runs the game for real and checks it through what the player sees and what is saved. start
 * writes or deletes goSave.txt, launches Startup.main on a daemon thread and waits for a window;
 * click presses a button by its index. window and saved render the window's colours and the file
 * as the same nine lines of b, w and -, so the two can be compared directly. play skips main,
 * builds its own Board and calls Startup.takes on a char grid. closeWindows disposes every frame
 * after each test.
 */
package torleTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JFrame;
import org.junit.After;
import org.junit.Test;

/**
 * Runs Startup.main on a thread with the real Board window, under the working directory target/.
 */
public class StartupTest {

	static final File SAVE = new File("goSave.txt");
	/**
	 * Each row is nine characters plus a newline, so row r, column c sits at index r*10+c in this
	 * text; 88 is 8*10+8.
	 */
	static final String EMPTY = "---------\n".repeat(9);

	@After
	public void closeWindows() {
		for(Frame f : Frame.getFrames()) {
			f.dispose();
		}
	}

	static void start(String saved) throws Exception {
		SAVE.delete();
		if(saved != null) {
			Files.writeString(SAVE.toPath(), saved);
		}
		Thread game = new Thread(() -> Startup.main(new String[0]));
		game.setDaemon(true);
		game.start();
		waitFor(() -> grid() != null);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 100 times, 100 ms apart, and returns quietly on timeout, leaving the next
		// assertion to fail.
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	static Container grid() {
		for(Frame f : Frame.getFrames()) {
			if(f.isShowing()) {
				return ((JFrame) f).getContentPane();
			}
		}
		return null;
	}

	/**
	 * Buttons are added row by row, so (4, 4) is component 4*9+4 = 40.
	 */
	static void click(int row, int col) {
		((JButton) grid().getComponent(row * 9 + col)).doClick();
	}

	/** The window's stones in the save file's form. */
	static String window() {
		String shown = "";
		for(int i = 0; i < 81; i++) {
			Color c = grid().getComponent(i).getBackground();
			// Any colour but black or white, including the empty board colour, reads as '-'.
			shown += (c.equals(Color.BLACK) ? "b" : c.equals(Color.WHITE) ? "w" : "-") + (i % 9 == 8 ? "\n" : "");
		}
		return shown;
	}

	static String saved() {
		try {
			return Files.readString(SAVE.toPath());
		} catch(Exception e) {
			// A missing or unreadable file reads as empty, so counts stay at 0 and waitFor keeps
			// polling.
			return "";
		}
	}

	static long count(String position, char c) {
		return position.chars().filter(x -> x == c).count();
	}

	static String position(String... rows) {
		// With two rows given, the empty tail starts at index 20 and supplies the seven remaining
		// rows.
		return String.join("\n", rows) + "\n" + EMPTY.substring(rows.length * 10);
	}

	@Test
	public void startCreatesSaveAndShowsEmptyGrid() throws Exception {
		start(null);
		waitFor(() -> SAVE.exists());
		assertTrue(SAVE.exists());
		assertEquals(EMPTY, window());
	}

	@Test
	public void resumeShowsSavedStonesAndPlaysOn() throws Exception {
		String position = position("b--------", "-w-------");
		start(position);
		waitFor(() -> window().equals(position));
		assertEquals(position, window());
		click(8, 8);
		// The saved position held one white stone, so a second means the computer has answered
		// black's move.
		waitFor(() -> count(saved(), 'w') == 2);
		assertEquals('b', saved().charAt(0));
		assertEquals('w', saved().charAt(11));
		assertEquals('b', saved().charAt(88));
		// The old window must go first, or grid() could return it instead of the new game's
		// window.
		closeWindows();

		// fewer than 9 lines: the stone in it is dropped and play starts on an empty board
		start("b--------\n");
		click(8, 8);
		waitFor(() -> count(saved(), 'w') == 1);
		assertEquals(1, count(saved(), 'b'));
		assertEquals('b', saved().charAt(88));
	}

	@Test
	public void playersClickOnOccupiedPointIsIgnored() throws Exception {
		start(position("w--------"));
		// If this click had placed a stone, the save would hold two black stones, not one.
		click(0, 0);
		click(4, 4);
		waitFor(() -> count(saved(), 'w') == 2);
		assertEquals('w', saved().charAt(0));
		assertEquals('b', saved().charAt(44));
		assertEquals(1, count(saved(), 'b'));
	}

	@Test
	public void computerAnswersAndPositionIsSaved() throws Exception {
		start(null);
		click(4, 4);
		waitFor(() -> count(saved(), 'w') == 1);
		assertEquals(1, count(saved(), 'b'));
		assertEquals(saved(), window());
	}

	/** Puts a stone of colour at row, col of position, calls takes, and checks that the window agrees with the board. */
	String play(String position, int row, int col, char colour) {
		char[][] board = new char[9][];
		Board table = new Board(9, 9);
		String[] lines = position.split("\n");
		for(int i = 0; i < 9; i++) {
			board[i] = lines[i].toCharArray();
			for(int j = 0; j < 9; j++) {
				if(board[i][j] != '-') {
					table.putPeg(board[i][j] == 'b' ? "black" : "white", i, j);
				}
			}
		}
		// The move is written to both the array and the window before takes, as the game would
		// have it.
		board[row][col] = colour;
		table.putPeg(colour == 'b' ? "black" : "white", row, col);
		Startup.takes(board, new Coordinate(row, col), table, 9);
		String result = "";
		for(char[] line : board) {
			result += new String(line) + "\n";
		}
		assertEquals(result, window());
		closeWindows();
		return result;
	}

	@Test
	public void captureRemovesOpponentGroupsOfEitherColour() {
		// black's move has no liberty until the white group, which it touches twice, is taken
		assertEquals(position("b-b------", "--b------", "bb-------"), play(position("-wb------", "wwb------", "bb-------"), 0, 0, 'b'));
		// White at (1, 0) removes the black stone at (0, 0), whose only neighbours are now white.
		assertEquals(position("-w-------", "w--------"), play(position("bw-------"), 1, 0, 'w'));
	}

	@Test
	public void selfCaptureRemovesMoversGroup() {
		// Black's two stones touch only white stones, while each white group keeps a free point,
		// so black's group is removed.
		assertEquals(position("--w------", "ww-------"), play(position("b-w------", "ww-------"), 0, 1, 'b'));
	}

	@Test
	public void containTellsWhetherAnyPointHoldsCharacter() {
		char[][] board = {{'-', '-'}, {'-', 'w'}};
		assertTrue(Startup.contain(board, 'w'));
		assertFalse(Startup.contain(board, 'b'));
	}

}
