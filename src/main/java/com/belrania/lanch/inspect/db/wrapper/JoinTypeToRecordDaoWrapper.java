/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.belrania.lanch.inspect.db.wrapper;

public class JoinTypeToRecordDaoWrapper
{
}
