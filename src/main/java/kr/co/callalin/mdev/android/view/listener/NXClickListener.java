package kr.co.callalin.mdev.android.view.listener;

import android.view.View;

/**
 * The click listener type of the SDK's views; a subclass handles onClick.
 */
public abstract class NXClickListener implements View.OnClickListener {
}
