/*
 * A CardView subclass with a setUtm method that takes a string and a protected constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import androidx.cardview.widget.CardView;

public class BigOurApps extends CardView {


    public void setUtm(String utm) {
    }

    protected BigOurApps() {
        super(null);
    }
}
