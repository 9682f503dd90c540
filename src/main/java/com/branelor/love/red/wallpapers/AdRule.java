/*
 * Turns one ad rule line into fields that same-package code reads directly, with no getters. The
 * constructor splits on commas, strips spaces from each field, checks all of the first six with
 * isNumeric and parses them only once every one passes, so a line is taken whole or not at all.
 */
package com.branelor.love.red.wallpapers;

/**
 * Parses one comma-separated config line into six longs and two strings. Fewer than eight fields,
 * or a non-integer in any of the first six, leaves every number 0 and both strings empty.
 */
public class AdRule
{
    long first, second, third, fourth, fifth, sixth;
    String seventh, eighth;

    public AdRule(String ad)
    {
        // split drops trailing empty fields, so a line ending in a comma, such as "1,2,3,4,5,6,a,"
        // gives seven parts and takes the default branch.
        String[] sli = ad.split(",");

        // More than seven parts means at least eight; any parts after the eighth are ignored.
        if(sli.length > 7)
        {
            // Spaces are removed from each field before it is checked or parsed. For example "1,
            // 2,3,4,0,6,Ab,x" gives 1,2,3,4, then fifth 1, sixth 6, "ab" and "x".
            if(isNumeric(sli[0].replace(" ", "")) && isNumeric(sli[1].replace(" ", "")) && isNumeric(sli[2].replace(" ", "")) && isNumeric(sli[3].replace(" ", "")) && isNumeric(sli[4].replace(" ", "")) && isNumeric(sli[5].replace(" ", "")))
            {
                first = Long.parseLong(sli[0].replace(" ", ""));
                second = Long.parseLong(sli[1].replace(" ", ""));
                third = Long.parseLong(sli[2].replace(" ", ""));
                fourth = Long.parseLong(sli[3].replace(" ", ""));
                fifth = Long.parseLong(sli[4].replace(" ", ""));

                // A parsed line always ends up with fifth of at least 1.
                if(fifth < 1)
                {
                    fifth = 1;
                }

                sixth = Long.parseLong(sli[5].replace(" ",""));
                // Only seventh is lowercased, so "Ad Mob" becomes "admob" while eighth keeps its
                // case.
                seventh = sli[6].replace(" ", "").toLowerCase();
                eighth = sli[7].replace(" ", "");
            }
            else
            {
                first = 0;
                second = 0;
                third = 0;
                fourth = 0;
                fifth = 0;
                sixth = 0;
                seventh = "";
                eighth = "";
            }
        }
        else
        {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            fifth = 0;
            sixth = 0;
            seventh = "";
            eighth = "";
        }
    }

    /**
     * True only when the whole string parses as a long, so "" and "1.5" give false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            // Long.parseLong accepts a leading sign, so "-3" passes and a negative fifth is later
            // raised to 1; digits beyond the long range throw and give false.
            long d = Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
