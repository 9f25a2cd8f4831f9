/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.garvodex.yunshang.tasktab.model;

public class TaskEvent {
}
