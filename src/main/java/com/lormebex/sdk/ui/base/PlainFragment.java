/*
 * An empty support Fragment subclass with no behaviour of its own.
 */
package com.lormebex.sdk.ui.base;

import android.support.v4.app.Fragment;

public class PlainFragment extends Fragment {

}
