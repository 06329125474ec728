package com.tormebex.wallpaper.hdwallpaper;

/**
 * The config object cached as JSON under "wildcats" and kept remotely as stimulate.formal. Fields
 * are public and unguarded; Gson and the database map them by name.
 */
public class adhita
{
    public long kissimmee;
    public long cliff;
    public long sohail;
    public long suspend;
    public long dorado;

    public String sitakanta;
    public String initiating;
    public String parent;
    public String amos;

    public String nerd11;
    public String nerd12;
    public String nerd21;
    public String nerd22;
    public String nerd31;
    public String nerd32;
    public String nerd41;
    public String nerd42;

}
