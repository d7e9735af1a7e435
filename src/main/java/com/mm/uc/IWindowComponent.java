package com.mm.uc;

/**
 * A part of a cell window (toolbar button, image, border).
 */
public interface IWindowComponent {

    /** Whether a toolbar button shows steadily or flashes (e.g. while recording). */
    enum FlashMode {
        /**
         * Declared order matters wherever a mode is stored or compared by its ordinal.
         */
        Normal,
        Flash
    }
}
