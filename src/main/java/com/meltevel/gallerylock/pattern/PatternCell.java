package com.meltevel.gallerylock.pattern;

/**
 * One dot of the 3x3 pattern grid. The nine cells are shared, so cells can be compared with ==.
 */
public final class PatternCell {
	private static final PatternCell[][] cells = new PatternCell[3][3];

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				cells[i][j] = new PatternCell(i, j);
			}
		}
	}

	private final int row;
	private final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * Returns the shared cell at row and column (both 0-2).
	 */
	public static PatternCell of(int row, int column) {
		return cells[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return "(row=" + row + ",clmn=" + column + ")";
	}
}
