/*
 * Item touch helper whose drag and swipe switches are forwarded to the
 * DefaultItemTouchHelpCallback it creates from the given listener.
 */
package com.garvodex.yunshang.view.widget;

import android.support.v7.widget.helper.YolandaItemTouchHelper;

public class DefaultItemTouchHelper extends YolandaItemTouchHelper {

    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        // The cast assumes getCallback returns the callback handed to super, which is then kept
        // for the two setters.
        itemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallback();
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }

}
