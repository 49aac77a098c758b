/*
 * Closes the product-selection dialog when its cancel button is clicked, by cancelling the
 * AlertDialog given at construction.
 */
package com.lanrevan.core;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	final PayProvider owner;
	private final AlertDialog dialog;

	CancelDialogListener(PayProvider owner, AlertDialog dialog)
	{
		this.owner 	= owner;
		this.dialog	= dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
