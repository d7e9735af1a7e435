package com.mm.uc;

/**
 * A cell of the play window, found by its position in the grid.
 */
public interface IWindow {

    /**
     * The cell's slot in the page grid, which differs from the index of the window it shows.
     */
    int getPosition();
}
