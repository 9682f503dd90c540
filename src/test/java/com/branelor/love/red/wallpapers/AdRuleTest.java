/*
 * Checks AdRule's parsing of a full line and its all-or-nothing fallback.
 */
package com.branelor.love.red.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {
    @Test
    public void parsesTheEightFieldsOfARuleLine() {
        // Spaces inside a number and inside the network name are stripped, and the network is
        // lowercased.
        AdRule rule = new AdRule("5, 1500,5,0,1,101,Ad Mob,unit-1");
        assertEquals(5, rule.first);
        assertEquals(1500, rule.second);
        assertEquals(5, rule.third);
        assertEquals(0, rule.fourth);
        assertEquals(1, rule.fifth);
        assertEquals(101, rule.sixth);
        assertEquals("admob", rule.seventh);
        assertEquals("unit-1", rule.eighth);
    }

    @Test
    public void shortOrNonNumericLinesGiveNothingAndFifthIsAtLeastOne() {
        // Each line fails one way: seven fields, a letter in the second or fourth, or an empty
        // sixth.
        for (String line : new String[] {"5,0,5,0,1,101,admob", "5,x,5,0,1,101,admob,unit-1", "5,0,5,x,1,101,admob,unit-1", "5,0,5,0,1,,admob,unit-1"}) {
            AdRule rule = new AdRule(line);
            assertEquals(line, 0, rule.first);
            assertEquals(line, 0, rule.fifth);
            assertEquals(line, "", rule.seventh);
            assertEquals(line, "", rule.eighth);
        }
        // A parsed fifth of 0 is raised to 1.
        assertEquals(1, new AdRule("1,2,3,4,0,6,a,b").fifth);
    }
}
