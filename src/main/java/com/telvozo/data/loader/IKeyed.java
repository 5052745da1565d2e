/*
 * Types that implement it expose one key object through getKey.
 */
package com.telvozo.data.loader;

public interface IKeyed {

    Object getKey();
}
