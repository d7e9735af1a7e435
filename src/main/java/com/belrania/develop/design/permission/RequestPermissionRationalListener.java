package com.belrania.develop.design.permission;

/**
 * permission Rational listener.
 *
 */
public interface RequestPermissionRationalListener {

    /**
     * Create rational dialog or other view and end action by nextAction.
     *
     * @param permission             permission
     * @param shouldShowRequestRight rationale flag
     * @param nextAction             callback receiving the next action type
     */
    void onRequestPermissionRational(String permission, boolean shouldShowRequestRight, NextAction nextAction);

}
