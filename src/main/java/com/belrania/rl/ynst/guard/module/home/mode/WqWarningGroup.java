/*
 * Declares an empty class with no fields or methods.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

public class WqWarningGroup {
}
