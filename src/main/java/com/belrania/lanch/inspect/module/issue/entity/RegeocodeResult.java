/*
 * Plain holder of a status code and an info message.
 */
package com.belrania.lanch.inspect.module.issue.entity;

public class RegeocodeResult {

    private int status;
    private String info;

}
