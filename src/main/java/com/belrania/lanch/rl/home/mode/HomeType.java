/*
 * Base for home sections; each subclass returns a fixed integer kind.
 */
package com.belrania.lanch.rl.home.mode;

public abstract class HomeType {

    public abstract int homeType();

}
