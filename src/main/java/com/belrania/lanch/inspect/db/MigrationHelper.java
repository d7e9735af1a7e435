/*
 * Declares an empty class with no fields or methods.
 */
package com.belrania.lanch.inspect.db;

public class MigrationHelper {

}
