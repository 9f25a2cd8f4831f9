package com.garvodex.yunshang.models;

/**
 * A start and end year chosen in the time picker. The app picks whole dates only, so the picker
 * never hands one out.
 */
public class StartAndEndYear {
}
