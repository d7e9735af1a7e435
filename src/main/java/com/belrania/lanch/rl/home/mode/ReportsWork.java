/*
 * An empty class with no fields or methods.
 */
package com.belrania.lanch.rl.home.mode;

public class ReportsWork  {

}
