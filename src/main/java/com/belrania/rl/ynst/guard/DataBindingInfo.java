/*
 * Empty class with only a public no-argument constructor, holding no state and no behavior.
 */
package com.belrania.rl.ynst.guard;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
