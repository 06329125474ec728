package com.tormebex.wallpaper.hdwallpaper;

/**
 * One ad placement rule, parsed from
 * "network,adUnitId,showLimit,clickLimit,delayTrigger,cycleRepeat,maximumRepetitions,delayMillis".
 * A rule with fewer than eight parts leaves every field at 0 or "", so every gate stays shut.
 */
public class PlacementRule
{
    public String network = "";
    public String adUnitId = "";
    public long showLimit;
    public long clickLimit;
    public long delayTrigger;
    public long cycleRepeat;
    public long maximumRepetitions;
    public long delayMillis;

    public PlacementRule(String rule)
    {
        String[] parts = rule.split(",");
        if (parts.length < 8)
            return;

        network = parts[0].trim();
        adUnitId = parts[1].trim();
        showLimit = Long.parseLong(parts[2].trim());
        clickLimit = Long.parseLong(parts[3].trim());
        delayTrigger = Long.parseLong(parts[4].trim());
        cycleRepeat = Long.parseLong(parts[5].trim());
        maximumRepetitions = Long.parseLong(parts[6].trim());
        delayMillis = Long.parseLong(parts[7].trim());
    }

}
