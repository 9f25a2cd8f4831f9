package com.garvodex.yunshang.adapters.wheel;

/**
 * Wheel adapter
 */
public interface WheelAdapter<T> {

  /**
   * Gets items count
   * @return the count of wheel items
   */
  public int getItemsCount();

  /**
   * Gets a wheel item by index.
   * @param index the item index
   * @return the wheel item
   */
  public T getItem(int index);

  /**
   * Get index of the specified object
   * @param o item to find
   * @return index of item
   */
  public int indexOf(T o);
}
