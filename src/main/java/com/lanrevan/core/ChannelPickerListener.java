/*
 * Opens a second dialog listing PayConfig.otherProductIds when the product button of the payment
 * dialog is clicked. The chosen entry goes to ChannelSelectListener, which writes it back to the
 * same button.
 */
package com.lanrevan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.willoffire.hetu.R;

final class ChannelPickerListener implements View.OnClickListener {

	final PayProvider owner;
	private final AlertDialog dialog;
	private final Activity activity;
	private final Button button;

	ChannelPickerListener(PayProvider owner, AlertDialog dialog,
			Activity activity, Button button)
	{
		this.owner		= owner;
		this.dialog		= dialog;
		this.activity	= activity;
		this.button 	= button;
	}
	
	@Override
	public final void onClick(View v) {
		// Clearing FLAG_NOT_FOCUSABLE lets the parent dialog's window take input focus.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setIcon(R.drawable.lanrevan_logo);
		adb.setItems(PayConfig.otherProductIds, new ChannelSelectListener(this, button));
		adb.show();
	}
}
