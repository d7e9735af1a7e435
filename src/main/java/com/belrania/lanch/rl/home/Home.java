/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belrania.lanch.rl.home;

public class Home {
}
