package com.mm.uc;

/**
 * Receives a cell's pinch gesture from CellWindowZoomDeal: the start, each step's scale factor
 * relative to the previous step, and the end (2 when the fingers ended farther apart, else 0).
 */
public interface ICellWinow {

    void onZoomBegin();

    /**
     * The steps multiply: the total scale since onZoomBegin is the product of every value passed
     * here.
     */
    void onDoingZoom(float scale);

    void onZoomEnd(int zoomType);
}
