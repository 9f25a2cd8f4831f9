/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0's YolandaItemTouchHelper (that API is not
 * served): the support ItemTouchHelper, keeping its callback for getCallback().
 */
package android.support.v7.widget.helper;

public class YolandaItemTouchHelper extends ItemTouchHelper {

    private final Callback mCallback;

    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
