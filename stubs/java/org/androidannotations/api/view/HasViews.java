/*
 * Stand-in for AndroidAnnotations' HasViews (androidannotations-api). The hand-written X_ classes
 * call findViewById, which api 4.3+ renamed internalFindViewById; each default calls the other, so
 * both the old and the generated X_ shapes compile against one type. Compiled as a source, this
 * copy wins over the api jar's.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    default <T extends View> T findViewById(int id) {
        return internalFindViewById(id);
    }

    default <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
