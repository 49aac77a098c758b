/*
 * Applies a choice from the product list by showing the picked id on the payment dialog's button
 * and storing it under "LanreVan" in PayConfig.productMap.
 */
package com.lanrevan.core;

import android.content.DialogInterface;
import android.widget.Button;

import com.payment.data.Strings;
import com.payment.utils.log.Logger;

final class ChannelSelectListener implements DialogInterface.OnClickListener {

	final ChannelPickerListener owner;
	private final Button button;

	ChannelSelectListener(ChannelPickerListener owner, Button button)
	{
		this.owner 	= owner;
		this.button	= button;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// An exception from either step is only logged, so the button may already show the new
		// text.
		try{
			button.setText(PayConfig.otherProductIds[which]);
			PayConfig.productMap.put("LanreVan", PayConfig.otherProductIds[which]);
		}catch(Exception e){
			 Logger.warn(Strings.get((byte) 35));
		} 
	}
}
