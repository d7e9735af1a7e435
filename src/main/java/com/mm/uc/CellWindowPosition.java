/*
 * Splits a rectangle into the cell rectangles of a fixed multi-window layout, chosen by the cell
 * count given at construction. getCellWindowRect passes that count (1, 4, 6, 8, 9 or 16) to a
 * private helper, which returns a new Rect for one cell index; the input rect is only read. The 9-
 * and 16-cell layouts are even 3x3 and 4x4 grids numbered row by row. The 6- and 8-cell layouts
 * put one large cell at the top left, then number the small cells down the right column and along
 * the bottom row.
 */
package com.mm.uc;

import android.graphics.Rect;

public class CellWindowPosition {
    /**
     * Number of cells in the layout; getCellWindowRect handles only 1, 4, 6, 8, 9 and 16 and
     * returns null for any other value.
     */
    int mCellNumber = 0;

    CellWindowPosition(int cell) {
        mCellNumber = cell;
    }

    /**
     * Returns a separate Rect with the same edges, so a caller can change the result without
     * touching the input.
     */
    public Rect getOneCellWindowRect(Rect rect) {
        Rect newcell = new Rect();
        newcell.set(rect);
        return newcell;
    }

    /**
     * Cell i of an even 4x4 grid, counted left to right and then top to bottom, so the row is i/4
     * and the column is i%4. For rect (10, 20, 410, 320), dw = 100 and dh = 75, and cell 5 (row 1,
     * column 1) is (110, 95, 210, 170). Integer division drops any remainder, so a width of 403
     * leaves the last 3 pixels outside every cell.
     */
    private Rect getSixteenCellWindowRect(int i, Rect rect) {
        Rect newcell = new Rect();
        // dw and dh are the cell width and height. The right and bottom edges set below are
        // relative to the origin, so they are moved by rect.left and rect.top after the switch.
        int dw = (rect.right - rect.left) / 4;
        int dh = (rect.bottom - rect.top) / 4;

        switch (i) {
        case 0:
            newcell.set(rect.left+dw*0,        rect.top,        dw+dw*0,    dh);
            break;
        case 1:
            newcell.set(rect.left+dw*1,        rect.top,        dw+dw*1,    dh);
            break;
        case 2:
            newcell.set(rect.left+dw*2,        rect.top,        dw+dw*2,    dh);
            break;
        case 3:
            newcell.set(rect.left+dw*3,        rect.top,        dw+dw*3,    dh);
            break;
        case 4:
            newcell.set(rect.left+dw*0,        rect.top+dh*1,    dw+dw*0,    dh+dh*1);
            break;
            
        case 5:
            newcell.set(rect.left+dw*1,        rect.top+dh*1,    dw+dw*1,    dh+dh*1);
            break;
        case 6:
            newcell.set(rect.left+dw*2,        rect.top+dh*1,    dw+dw*2,    dh+dh*1);
            break;
        case 7:
            newcell.set(rect.left+dw*3,        rect.top+dh*1,    dw+dw*3,    dh+dh*1);
            break;
            
        case 8:
            newcell.set(rect.left+dw*0,        rect.top+dh*2,    dw+dw*0,    dh+dh*2);
            break;
        case 9:
            newcell.set(rect.left+dw*1,        rect.top+dh*2,    dw+dw*1,    dh+dh*2);
            break;
        case 10:
            newcell.set(rect.left+dw*2,        rect.top+dh*2,    dw+dw*2,    dh+dh*2);
            break;
        case 11:
            newcell.set(rect.left+dw*3,        rect.top+dh*2,    dw+dw*3,    dh+dh*2);
            break;
            
        case 12:
            newcell.set(rect.left+dw*0,        rect.top+dh*3,    dw+dw*0,    dh+dh*3);
            break;
        case 13:
            newcell.set(rect.left+dw*1,        rect.top+dh*3,    dw+dw*1,    dh+dh*3);
            break;
        case 14:
            newcell.set(rect.left+dw*2,        rect.top+dh*3,    dw+dw*2,    dh+dh*3);
            break;
        case 15:
            newcell.set(rect.left+dw*3,        rect.top+dh*3,    dw+dw*3,    dh+dh*3);
            break;
        }
        // An index outside 0..15 matches no case and skips the offset, so the caller gets an empty
        // Rect with all edges 0 rather than null.
        if (i >= 0 && i < 16) {
            newcell.right += rect.left;
            newcell.bottom += rect.top;
        }
        return newcell;
    }

    /**
     * Six cells on a 3x3 grid: cell 0 spans the top-left 2x2 block, cells 1 and 2 fill the right
     * column of the top two rows, and cells 3 to 5 fill the bottom row. For rect (0, 0, 300, 300),
     * cell 0 is (0, 0, 200, 200), cell 2 is (200, 100, 300, 200) and cell 5 is (200, 200, 300,
     * 300).
     */
    private Rect getSixCellWindowRect(int i, Rect rect) {
        Rect newcell = new Rect();
        int dw = (rect.right - rect.left) / 3;
        int dh = (rect.bottom - rect.top) / 3;

        switch (i) {
        case 0:
            newcell.set(rect.left+dw*0,        rect.top,        dw+dw*1,    dh+dh*1);
            break;
        case 1:
            newcell.set(rect.left+dw*2,        rect.top,        dw+dw*2,    dh);
            break;
        case 2:
            newcell.set(rect.left+dw*2,        rect.top+dh*1,    dw+dw*2,    dh+dh*1);
            break;
        case 3:
            newcell.set(rect.left+dw*0,        rect.top+dh*2,    dw+dw*0,    dh+dh*2);
            break;
        case 4:
            newcell.set(rect.left+dw*1,        rect.top+dh*2,    dw+dw*1,    dh+dh*2);
            break;
        case 5:
            newcell.set(rect.left+dw*2,        rect.top+dh*2,    dw+dw*2,    dh+dh*2);
            break;
        }
        if (i >= 0 && i < 6) {
            newcell.right += rect.left;
            newcell.bottom += rect.top;
        }
        return newcell;
    }

    /**
     * Eight cells on a 4x4 grid: cell 0 spans the top-left 3x3 block, cells 1 to 3 run down the
     * right column of the top three rows, and cells 4 to 7 fill the bottom row. For rect (0, 0,
     * 400, 400), cell 0 is (0, 0, 300, 300), cell 3 is (300, 200, 400, 300) and cell 4 is (0, 300,
     * 100, 400).
     */
    private Rect getEightCellWindowRect(int i, Rect rect) {
        Rect newcell = new Rect();
        int dw = (rect.right - rect.left) / 4;
        int dh = (rect.bottom - rect.top) / 4;

        switch (i) {
        case 0:
            newcell.set(rect.left+dw*0,        rect.top,        dw+dw*2,    dh+dh*2);
            break;
        case 1:
            newcell.set(rect.left+dw*3,        rect.top,        dw+dw*3,    dh);
            break;
        case 2:
            newcell.set(rect.left+dw*3,        rect.top+dh*1,    dw+dw*3,    dh+dh*1);
            break;
        case 3:
            newcell.set(rect.left+dw*3,        rect.top+dh*2,    dw+dw*3,    dh+dh*2);
            break;
        case 4:
            newcell.set(rect.left+dw*0,        rect.top+dh*3,    dw+dw*0,    dh+dh*3);
            break;
        case 5:
            newcell.set(rect.left+dw*1,        rect.top+dh*3,    dw+dw*1,    dh+dh*3);
            break;
        case 6:
            newcell.set(rect.left+dw*2,        rect.top+dh*3,    dw+dw*2,    dh+dh*3);
            break;
        case 7:
            newcell.set(rect.left+dw*3,        rect.top+dh*3,    dw+dw*3,    dh+dh*3);
            break;
        }
        if (i >= 0 && i < 8) {
            newcell.right += rect.left;
            newcell.bottom += rect.top;
        }
        return newcell;
    }

    /**
     * Even 3x3 grid numbered row by row; for rect (0, 0, 300, 300), cell 4 is the centre square
     * (100, 100, 200, 200).
     */
    private Rect getNineCellWindowRect(int i, Rect rect) {
        Rect newcell = new Rect();
        int dw = (rect.right - rect.left) / 3;
        int dh = (rect.bottom - rect.top) / 3;

        switch (i) {
        case 0:
            newcell.set(rect.left+dw*0,        rect.top,    dw+dw*0,    dh);
            break;
        case 1:
            newcell.set(rect.left+dw*1,        rect.top,    dw+dw*1,    dh);
            break;
        case 2:
            newcell.set(rect.left+dw*2,        rect.top,    dw+dw*2,    dh);
            break;
        case 3:
            newcell.set(rect.left+dw*0,        rect.top+dh*1,    dw+dw*0,    dh+dh*1);
            break;
        case 4:
            newcell.set(rect.left+dw*1,        rect.top+dh*1,    dw+dw*1,    dh+dh*1);
            break;
        case 5:
            newcell.set(rect.left+dw*2,        rect.top+dh*1,    dw+dw*2,    dh+dh*1);
            break;
        case 6:
            newcell.set(rect.left+dw*0,        rect.top+dh*2,    dw+dw*0,    dh+dh*2);
            break;
        case 7:
            newcell.set(rect.left+dw*1,        rect.top+dh*2,    dw+dw*1,    dh+dh*2);
            break;
        case 8:
            newcell.set(rect.left+dw*2,        rect.top+dh*2,    dw+dw*2,    dh+dh*2);
            break;
        }
        if (i >= 0 && i < 9) {
            newcell.right += rect.left;
            newcell.bottom += rect.top;
        }
        return newcell;
    }

    /**
     * Computes the quarters directly in absolute coordinates, and the right and bottom cells end
     * at rect.right and rect.bottom, so an odd width or height loses no pixels. For rect (10, 20,
     * 111, 221) the split point is (60, 120), which makes cell 1 (60, 20, 111, 120). Unlike the
     * grid layouts, an index outside 0..3 returns null.
     */
    private Rect getFourCellWindowRect(int i, Rect rect) {
        Rect newcell = new Rect();
        switch (i) {
        case 0:
            newcell.set(rect.left,    rect.top,    (rect.right-rect.left)/2+rect.left,    (rect.bottom-rect.top)/2+rect.top);
            break;
        case 1:
            newcell.set((rect.right-rect.left)/2+rect.left,        rect.top,    rect.right,            (rect.bottom-rect.top)/2+rect.top);
            break;
        case 2:
            newcell.set(rect.left,        (rect.bottom-rect.top)/2+rect.top,    (rect.right-rect.left)/2+rect.left,        rect.bottom);
            break;
        case 3:
            newcell.set((rect.right-rect.left)/2+rect.left,        (rect.bottom-rect.top)/2+rect.top,    rect.right,            rect.bottom);
            break;
        default:
            return null;
        }
        return newcell;
    }

    /**
     * The cell index is ignored for the one-cell layout.
     */
    public Rect getCellWindowRect(int cell, Rect rect) {
        switch (mCellNumber) {
        case 1:
            return getOneCellWindowRect(rect);
        case 4:
            return getFourCellWindowRect(cell, rect);
        case 9:
            return getNineCellWindowRect(cell, rect);
        case 6:
            return getSixCellWindowRect(cell, rect);
        case 8:
            return getEightCellWindowRect(cell, rect);
        case 16:
            return getSixteenCellWindowRect(cell, rect);
        default:
            return null;
        }
    }
}
