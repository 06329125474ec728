package com.tormebex.wallpaper.hdwallpaper;

/**
 * One ad placement rule, parsed from "flare,beating,courtroom,kellogg,pradyumna,enough,foreach,uttam".
 * A rule with fewer than eight parts leaves every field at 0 or "", so every gate stays shut.
 */
public class across
{
    public String flare = "";
    public String beating = "";
    public long courtroom;
    public long kellogg;
    public long pradyumna;
    public long enough;
    public long foreach;
    public long uttam;

    public across(String rule)
    {
        String[] parts = rule.split(",");
        if (parts.length < 8)
            return;

        flare = parts[0].trim();
        beating = parts[1].trim();
        courtroom = Long.parseLong(parts[2].trim());
        kellogg = Long.parseLong(parts[3].trim());
        pradyumna = Long.parseLong(parts[4].trim());
        enough = Long.parseLong(parts[5].trim());
        foreach = Long.parseLong(parts[6].trim());
        uttam = Long.parseLong(parts[7].trim());
    }

}
