/*
 * Callback that receives the class of each non-original controller screen that ControllerLayout
 * shows.
 */
package com.belrania.develop.design.controller;

public interface OnUIControllerListener {

    void changeToController(Class<? extends ControllerView> viewClass);

}
