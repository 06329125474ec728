/*
 * Holds a public long decisions and a public adhita formal, with no methods.
 */
package com.tormebex.wallpaper.hdwallpaper;

public class stimulate
{
    public long decisions;

    public adhita formal;

}
