package torleTia;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The Board window: a grid of points, each a button that shows a black or white stone by its
 * colour. Closing the window ends the program.
 */
public class Board {

	private static final Color EMPTY = new Color(220, 180, 100);
	private JButton[][] points;
	private BlockingQueue<Coordinate> clicks = new LinkedBlockingQueue<Coordinate>();

	public Board(int rows, int cols) {
		JFrame frame = new JFrame("Go");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new GridLayout(rows, cols));
		points = new JButton[rows][cols];
		for(int i = 0; i < rows; i++) {
			for(int j = 0; j < cols; j++) {
				Coordinate point = new Coordinate(i, j);
				points[i][j] = new JButton();
				points[i][j].setBackground(EMPTY);
				points[i][j].addActionListener(e -> clicks.add(point));
				frame.add(points[i][j]);
			}
		}
		frame.setSize(cols * 50, rows * 50);
		frame.setVisible(true);
	}

	public void putPeg(String colour, int row, int col) {
		points[row][col].setBackground(colour.equals("black") ? Color.BLACK : Color.WHITE);
	}

	public void removePeg(int row, int col) {
		points[row][col].setBackground(EMPTY);
	}

	/**
	 * Waits until the user clicks a point, and returns it. Clicks are kept in the order made.
	 */
	public Coordinate getClick() {
		try {
			return clicks.take();
		} catch(InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

}
