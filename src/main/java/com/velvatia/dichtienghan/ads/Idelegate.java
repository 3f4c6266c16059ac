/*
 * Callback that the ad controller calls with null and 0 to run an action it deferred.
 */
package com.velvatia.dichtienghan.ads;

public interface Idelegate {
    void callBack(Object value, int where);
}
