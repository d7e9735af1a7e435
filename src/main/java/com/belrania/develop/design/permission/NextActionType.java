/*
 * Outcomes a rationale callback reports through NextAction to continue a request.
 */
package com.belrania.develop.design.permission;

public enum NextActionType {
    IGNORE,
    NEXT,
    STOP

}
