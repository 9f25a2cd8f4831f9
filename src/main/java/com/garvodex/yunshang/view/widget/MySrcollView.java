/*
 * Empty class with no fields or methods.
 */
package com.garvodex.yunshang.view.widget;

public class MySrcollView {
}
