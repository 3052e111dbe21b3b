/*
 * Runs a game of Go on a 9 by 9 grid, where a human plays black by clicking and the computer plays
 * white at random points. The char grid ('b', 'w', '-') holds the game state, and each change to
 * it is mirrored onto the Board display through putPeg and removePeg. main loads the grid from
 * goSave.txt and replays it onto the display, then alternates turns, handing each chosen point to
 * takes, which removes captured groups by flood-filling the grid in place. The grid is written
 * back to goSave.txt on each computer-turn pass.
 */
package torleTia;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class Startup {

	public static void main(String[] args) {
		int BOARDSIZE = 9;
		Board table = new Board(BOARDSIZE, BOARDSIZE);
		boolean win = false;
		char[][] board; 
		board = new char[BOARDSIZE][BOARDSIZE];
		boolean isPlayersTurn = true;
		Random r = new Random();
		File saveGame = new File("goSave.txt");
		try {
			// A missing save file is created empty and the game starts from an all-'-' grid; the
			// file gets contents only at the first save.
			if(!saveGame.exists()) {
				saveGame.createNewFile();
				for(int i = 0; i < BOARDSIZE; i++) {
					for (int j = 0; j < BOARDSIZE; j++) {
						board[i][j] = '-';
					}
				}
			} else {
				// The file is read as nine lines of nine characters, one line per row, and any
				// read failure, such as having fewer than nine lines, lands in the catch below.
				Scanner input = new Scanner(saveGame);
				for(int i = 0; i < BOARDSIZE; i++) {
					// A line shorter than 9 throws here, and the catch starts an empty board.
					System.arraycopy(input.nextLine().toCharArray(), 0, board[i], 0, BOARDSIZE);
				}
				input.close();
			}
		} catch (Exception ex){
			for(int i = 0; i < BOARDSIZE; i++) {
				for (int j = 0; j < BOARDSIZE; j++) {
					board[i][j] = '-';
				}
			}
		}
		// Characters other than 'w' and 'b' leave the point empty on the display.
		for(int i = 0; i < BOARDSIZE; i++) {
			for (int j = 0; j < BOARDSIZE; j++) {
				if(board[i][j] == 'w') {
					table.putPeg("white", i, j);
				}
				else if(board[i][j] == 'b') {
					table.putPeg("black", i, j);
				}
			}
		}
		while(!win) {
			if(isPlayersTurn) {
				Coordinate location = table.getClick();
				// A click on an occupied point changes nothing and leaves it the player's turn, so
				// the loop waits for another click.
				if(board[location.getRow()][location.getCol()] == '-') {
					table.putPeg("black", location.getRow(), location.getCol());
					board[location.getRow()][location.getCol()] = 'b';
					isPlayersTurn = false;
					// takes is called after the grid holds the new stone, because it reads the
					// mover's colour from the grid at location.
					table = takes(board, location, table, BOARDSIZE);
				}
				// the game is only saved after the computer's turn
				continue;
			} else {
				// If the random point is occupied, the turn does not pass, and the next pass of
				// the loop draws again.
				int rowW = r.nextInt(BOARDSIZE);
				int colW = r.nextInt(BOARDSIZE);
				Coordinate whiteLocation = new Coordinate(rowW, colW);
				if(board[rowW][colW] == '-') {
					table.putPeg("white", rowW, colW);
					board[rowW][colW] = 'w';
					isPlayersTurn = true;
				}
				// This runs even when the point was occupied, and then checks captures for
				// whichever colour already stands there.
				table = takes(board, whiteLocation, table, BOARDSIZE);
			}
			try {
				FileWriter fw=new FileWriter("goSave.txt");
				for(int i = 0; i < BOARDSIZE; i++) {
					for (int j = 0; j < BOARDSIZE; j++) {
						// Unassigned cells hold Java's default '\0' and are written as '-' so that
						// the file reads back.
						if(board[i][j] == '\0') {
							fw.write('-');
						} else {
							fw.write(board[i][j]);
						}
					}
					fw.write("\n");
				}
				fw.close();
			} catch(IOException e) {
				System.err.println("The game could not be saved to goSave.txt: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Both dimensions are scanned up to board.length, which assumes a square grid; each flood fill
	 * uses this as its loop test.
	 */
	public static boolean contain(char[][] board, char c) {
		for(int i = 0; i < board.length; i++) {
			for(int j = 0; j < board.length; j++) {
				if(board[i][j] == c) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Captures run before the mover's own group is checked, so a move that removes stones counts
	 * the liberties it gains. The marks 'd', 'i' and 'o' written during the fills are turned back
	 * into colours before the method returns the same table.
	 */
	public static Board takes(char[][] board, Coordinate moveCoordiante, Board table, int BOARDSIZE) {
		List<Coordinate> currentPlayerList = new ArrayList<Coordinate>();
		int moveRow = moveCoordiante.getRow();
		int moveCol = moveCoordiante.getCol();
		char your = board[moveRow][moveCol];
		List<Coordinate> oppositePlayerList = new ArrayList<Coordinate>();
		char opp;
		char yourMark;
		char oppMark;
		int i = 0;
		// Marks follow colour, not mover ('i' for black, 'o' for white), so the final loop can
		// restore each mark to its colour.
		if(your == 'b') {
			opp = 'w';
			yourMark = 'i';
			oppMark = 'o';
		} else {
			opp = 'b';
			yourMark = 'o';
			oppMark = 'i';
		}
		
		// Only the up to four orthogonal neighbours of the move can lose their last liberty
		// through it, so only their groups are tested.
		if(moveRow+1 < BOARDSIZE && board[moveRow+1][moveCol] == opp) {
			oppositePlayerList.add(new Coordinate(moveRow+1, moveCol));
		}
		if(moveRow-1 >= 0 && board[moveRow-1][moveCol] == opp) {
			oppositePlayerList.add(new Coordinate(moveRow-1, moveCol));
		}
		if(moveCol+1 < BOARDSIZE && board[moveRow][moveCol+1] == opp) {
			oppositePlayerList.add(new Coordinate(moveRow, moveCol+1));
		}
		if(moveCol-1 >= 0 && board[moveRow][moveCol-1] == opp) {
			oppositePlayerList.add(new Coordinate(moveRow, moveCol-1));
		}
		
		// Each adjacent opponent group is marked in place ('d' to visit, oppMark once visited) instead of copying the board
		// An entry whose group an earlier entry already captured is left unmarked, so nothing is checked or restored
		while(i < oppositePlayerList.size()) {
			if(board[oppositePlayerList.get(i).getRow()][oppositePlayerList.get(i).getCol()] == opp) {
				board[oppositePlayerList.get(i).getRow()][oppositePlayerList.get(i).getCol()] = 'd';
			}
			boolean meetsRequirement = true; // set to false once the group is found to touch an empty point
			// Each 'd' turns into oppMark when visited, so a stone is expanded only once and the loop
			// ends when the group is exhausted.
			while(contain(board, 'd')) {
				for(int row=0; row < BOARDSIZE; row++) {
					for(int col=0; col < BOARDSIZE; col++) {
						if(board[row][col] == 'd') {
							board[row][col] = oppMark;
							if (row-1 >= 0 && board[row-1][col] == opp) {
								board[row-1][col] = 'd';
							} else if (row-1 >= 0 && board[row-1][col] == your) {
								
							} else if (row-1 >= 0 && board[row-1][col] == '-') {
								meetsRequirement = false;
							}
							if (row+1 < BOARDSIZE && board[row+1][col] == opp) {
								board[row+1][col] = 'd';
							} else if (row+1 < BOARDSIZE && board[row+1][col] == your) {
								
							} else if (row+1 < BOARDSIZE && board[row+1][col] == '-') {
								meetsRequirement = false;
							}
							if (col-1 >= 0 && board[row][col-1] == opp) {
								board[row][col-1] = 'd';
							} else if (col-1 >= 0 && board[row][col-1] == your ) {
								
							} else if (col-1 >= 0 && board[row][col-1] == '-') {
								meetsRequirement = false;
							}
							if (col+1 < BOARDSIZE && board[row][col+1] == opp) {
								board[row][col+1] = 'd';
							} else if (col+1 < BOARDSIZE && board[row][col+1] == your) {
								
							} else if (col+1 < BOARDSIZE && board[row][col+1] == '-') {
								meetsRequirement = false;
							}
						}
					} 
				}
			}
			// Example: black plays (4,4) next to a lone white stone at (4,5) whose other
			// neighbours (3,5), (5,5) and (4,6) are black; the fill turns (4,5) into 'o' and finds
			// only black around it, so meetsRequirement stays true and the stone is removed.
			if (meetsRequirement) {
				for(int row = 0; row < BOARDSIZE; row++) {
					for(int col = 0; col < BOARDSIZE; col++) {
						if(board[row][col] == oppMark) {
							table.removePeg(row,col);
							board[row][col] = '-';
						}
					}
				}
			} else {
				// The group has a liberty, so its marks go back to the opponent's colour before
				// the next neighbour is tested; stones left marked would not match opp in a later
				// fill.
				for(int row = 0; row < BOARDSIZE; row++) {
					for(int col = 0; col < BOARDSIZE; col++) {
						if(board[row][col] == oppMark) {
							board[row][col] = opp;
						}
					}
				}
			}
			i++;
			
		}

		
		// Marks the mover's group with yourMark, and each stone joins currentPlayerList once.
		board[moveRow][moveCol] = 'd';
		currentPlayerList.add(new Coordinate(moveRow, moveCol));
		
		while(contain(board, 'd')) {
			for(int row=0; row < BOARDSIZE; row++) {
				for(int col=0; col < BOARDSIZE; col++) {
					if(board[row][col] == 'd') {
						board[row][col] = yourMark;
						if (row > 0 && board[row-1][col] == your) {
							currentPlayerList.add(new Coordinate(row-1, col));
							board[row-1][col] = 'd';
						} 
						if (row < 8 && board[row+1][col] == your) {
							currentPlayerList.add(new Coordinate(row+1, col));
							board[row+1][col] = 'd';
						}
						if (col > 0 && board[row][col-1] == your) {
							currentPlayerList.add(new Coordinate(row, col-1));
							board[row][col-1] = 'd';
						}
						if (col < 8 && board[row][col+1] == your) {
							currentPlayerList.add(new Coordinate(row, col+1));
							board[row][col+1] = 'd';
						}

					}
				}
			}
		}
		// A '-' left by the captures above counts as a liberty here.
		boolean delete = true;
		for(int c = 0; c < currentPlayerList.size(); c++) {
			int x = currentPlayerList.get(c).getRow();
			int y = currentPlayerList.get(c).getCol();
			if(x+1 < BOARDSIZE && board[x+1][y] == '-') {
				delete = false;
			}
			if(x-1 >= 0 && board[x-1][y] == '-') {
				delete = false;
			}
			if(y+1 < BOARDSIZE && board[x][y+1] == '-') {
				delete = false;
			}
			if(y-1 >= 0 && board[x][y-1] == '-') {
				delete = false;
			}
		}
		if(delete) {
			for(int n = 0; n < currentPlayerList.size(); n++) {
				int x = currentPlayerList.get(n).getRow();
				int y = currentPlayerList.get(n).getCol();
				board[x][y] = '-';
				table.removePeg(x, y);
			}
		}


		// Cells of a group removed above are already '-' and are not touched by this loop.
		for(int row = 0; row < BOARDSIZE; row++) {
			for(int col = 0; col < BOARDSIZE; col++) {
				if(board[row][col] == 'i') {
					currentPlayerList.add(new Coordinate(row-1, col));
					board[row][col] = 'b';
				}
				if(board[row][col] == 'o') {
					currentPlayerList.add(new Coordinate(row+1, col));
					board[row][col] = 'w';
				}
			}
		}
		return table;
	}

}
