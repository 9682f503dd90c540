/*
 * Holds five long and twelve String values as public mutable fields with no behaviour; nothing
 * here checks or links them, and unset fields keep Java's zero and null.
 */
package com.branelor.love.red.wallpapers;

public class AdConfig {
    public long beanie;
    public long modules;
    public long pulling;
    public long thereof;
    public long volunteer;
    public String cassidy11;
    public String cassidy12;
    public String cassidy21;
    public String cassidy22;
    public String cassidy31;
    public String cassidy32;
    public String cassidy41;
    public String cassidy42;
    public String bitches;
    public String drake;
    public String nadu;
    public String mutations;
}
