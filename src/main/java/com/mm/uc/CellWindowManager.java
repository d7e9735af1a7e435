package com.mm.uc;

/**
 * Limits shared by every play window.
 */
public class CellWindowManager {

    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final CellWindowManager INSTANCE = new CellWindowManager();

    /** Cells a page can hold (a 4 x 4 split). */
    public final int MAX_CELL_WINDOW_NUM = 16;

    private CellWindowManager() {
    }

    public static CellWindowManager getInstance() {
        return INSTANCE;
    }
}
