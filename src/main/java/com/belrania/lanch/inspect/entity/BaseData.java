/*
 * Defines a Parcelable contract for items that carry a numeric id and a text value, each with a
 * getter and a setter.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcelable;

public interface BaseData extends Parcelable
{
    long getId();

    void setId(long id);

    String getValue();

    void setValue(String value);
}
