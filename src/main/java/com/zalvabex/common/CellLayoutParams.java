package com.zalvabex.common;

import android.view.ViewDebug;
import android.view.ViewGroup;

public class CellLayoutParams extends ViewGroup.MarginLayoutParams {
	@ViewDebug.ExportedProperty
	public int cellX;

	@ViewDebug.ExportedProperty
	public int cellY;

	@ViewDebug.ExportedProperty
	public int cellHSpan;

	@ViewDebug.ExportedProperty
	public int cellVSpan;
	public int positionX, positionY;

	/**
	 * Set up the width and height of this LayoutParams to be ideal for the
	 * cell, size, and widthGap at the specified cellX and cellY. Also, (x, y)
	 * is saved and used in the layout phase.
	 */
	public void setup(int cellWidth, int cellHeight, int widthGap,
			int heightGap) {
		final int myCellHSpan = cellHSpan;
		final int myCellVSpan = cellVSpan;
		final int myCellX = cellX;
		final int myCellY = cellY;
		width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
				- leftMargin - rightMargin;
		height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
				- topMargin - bottomMargin;
		positionX = leftMargin + myCellX * (cellWidth + widthGap);
		positionY = topMargin + myCellY * (cellHeight + heightGap);
	}

	@Override
	public String toString() {
		return "(" + this.cellX + ", " + this.cellY + ")";
	}

	protected CellLayoutParams() {
		super(0, 0);
	}
}
