/*
 * Lays children out on a fixed grid of cells. onMeasure picks the gaps between cells, has each
 * child's CellLayoutParams turn its cell position and span into a pixel rectangle, and measures
 * the child exactly to that size; onLayout then places children at the stored positions. Children
 * must carry CellLayoutParams. The static sizeToCells converts a pixel size into a cell count.
 */
package com.zalvabex.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

public class WidgetSizeCalculator extends FrameLayout {
	// Where the dimensions of the item have been cached
	private int cellWidth, cellHeight;

	private int heightGap;
	private int widthGap;
	private int countX;
	private int countY;
	/**
	 * Upper limit for a computed gap; not applied when both requested gaps are used.
	 */
	private int maxGap;
	/**
	 * If either requested gap is negative, onMeasure computes both gaps from free space instead.
	 */
	private int requestedHeightGap;
	private int requestedWidthGap;

	public int getCellHeight() {
		return cellHeight;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCountX() {
		return countX;
	}

	public int getCountY() {
		return countY;
	}

	public int getHeightGap() {
		return heightGap;
	}

	public int getWidthGap() {
		return widthGap;
	}

	/**
	 * Treats the smaller of the cell width and height dimensions as a square cell and rounds up,
	 * so a partial cell counts as a whole one: with a 100 px cell, 250 by 80 px gives 3 by 1.
	 * Fills and returns inCells when given, otherwise a new array.
	 */
	public static int[] sizeToCells(Resources r, int width, int height,
			int[] inCells) {
		final int cellSize = r.getDimensionPixelSize(DimenResourceIds.keyguard_cell_width);
		final int cellHeightSize = r
				.getDimensionPixelSize(DimenResourceIds.keyguard_cell_height);
		final int cellSizeFinal = Math.min(cellSize, cellHeightSize);

		int x = (int) Math.ceil((float) width / cellSizeFinal);
		int y = (int) Math.ceil((float) height / cellSizeFinal);
		if (inCells == null) {
			inCells = new int[] { x, y };
		} else {
			inCells[0] = x;
			inCells[1] = y;
		}
		return inCells;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			// Gone children are skipped; positions and sizes come from the most recent setupChild.
			if (child.getVisibility() != GONE) {
				CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
				child.layout(lp.positionX, lp.positionY, lp.positionX
						+ lp.width, lp.positionY + lp.height);
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The grid divides a bounded size, so an unspecified spec fails.
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"CellLayout cannot have UNSPECIFIED dimensions");
		}

		final int numWidthGaps = this.countX - 1;
		final int numHeightGaps = this.countY - 1;

		// Requested gaps are used only when both are non-negative. Otherwise free space is split
		// over the gaps between cells and capped at maxGap, and a single cell gets gap 0. Example:
		// 400 px wide, no padding, 4 cells of 80 px leave 80 px over 3 gaps, 26 px each unless
		// maxGap is smaller.
		if (requestedWidthGap >= 0 && requestedHeightGap >= 0) {
			widthGap = requestedWidthGap;
			heightGap = requestedHeightGap;
		} else {			
			int hSpace = widthSize - this.getPaddingLeft()
					- this.getPaddingRight();
			int vSpace = heightSize - this.getPaddingTop()
					- this.getPaddingBottom();
			int usedWidth = this.countX * cellWidth;
			int usedHeight = this.countY * cellHeight;

			int freeWidth = hSpace - usedWidth;
			int freeHeight = vSpace - usedHeight;

			widthGap = Math.min(maxGap,
					numWidthGaps > 0 ? (freeWidth / numWidthGaps) : 0);
			heightGap = Math.min(maxGap,
					numHeightGaps > 0 ? (freeHeight / numHeightGaps) : 0);
		}

		int newWidth = widthSize;
		int newHeight = heightSize;

		// Under AT_MOST the size shrinks to fit the grid as padding plus cells plus gaps: 4 cells
		// of 80 px with 26 px gaps and no padding give 398 px. The height uses the same formula
		// whatever heightMode is. In other modes the given sizes are kept.
		if (widthMode == MeasureSpec.AT_MOST) {
			newWidth = this.getPaddingLeft() + this.getPaddingRight()
					+ (this.countX * cellWidth) + ((this.countX - 1) * widthGap);
			newHeight = this.getPaddingTop() + this.getPaddingBottom()
					+ (this.countY * cellHeight)
					+ ((this.countY - 1) * heightGap);
			this.setMeasuredDimension(newWidth, newHeight);
		}

		// Every child is measured here, gone ones included.
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			this.setupChild(child);
		}
		setMeasuredDimension(newWidth, newHeight);
	}
	
	/**
	 * Passes the current cell size and gaps to lp.setup, then measures the child exactly to the
	 * resulting width and height, so the gaps must already be computed, as onMeasure ensures.
	 */
	public void setupChild(View child) {
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;
		CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
		lp.setup(cellWidth, cellHeight, this.widthGap, this.heightGap);
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(lp.width,
				MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
				MeasureSpec.EXACTLY);
		child.measure(cellWidthSpec, cellHeightSpec);
	}
	
	protected WidgetSizeCalculator(Context context) {
		super(context);
	}

}
