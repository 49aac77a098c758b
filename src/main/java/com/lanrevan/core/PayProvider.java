package com.lanrevan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.payment.data.Order;
import com.payment.data.PayOrder;
import com.payment.data.PaymentParams;
import com.payment.data.ResultCode;
import com.payment.data.Strings;
import com.payment.sdk.base.PaymentSdk;
import com.payment.utils.helper.NetworkUtil;
import com.payment.utils.helper.ResUtil;
import com.payment.utils.log.Logger;

/**
 * Entry point for LanreVan payments. It checks preconditions, maps the pay method to a channel
 * type, registers the order, then reports it or asks for confirmation.
 */
public final class PayProvider {
	public static PayProvider instance;

	private static boolean initialized = false;
	private static boolean testMode	   = false;
	public	final String	providerName = "LanreVan";
	public	final int		modeSms 	= 0;
	public	final int		modeDcb 		= 1;
	public	final int		modeBank 	= 2;
	
	private byte payType = 6;

	/**
	 * The first call creates the provider and keeps it in instance; later calls share it and its
	 * payType.
	 */
	public static PayProvider			getInstance() {
		if (instance == null) {
			return instance = new PayProvider();
		}
		else {
			return instance;
		}	

	}
	
	
	/**
	 * Shows the pay-choice dialog built from the bluep_smslist layout.
	 */
	private boolean showChannelDialog(final Activity activity, final ServiceBase callback, String itemId, String phoneNumber, String paymentMethod) {

		AlertDialog alert = new AlertDialog.Builder(activity).create();
		
	    // The window exists only after show(), so the content view and its buttons are set up
	    // after this call.
	    alert.show();
	    alert.getWindow().setContentView(ResUtil.getIdentifier(activity, "layout", "bluep_smslist"));

		final Button payList =  (Button)alert.getWindow().findViewById(ResUtil.getIdentifier(activity,"id" ,"Bluep_payList"));		
		final TextView payTip =  (TextView)alert.getWindow().findViewById(ResUtil.getIdentifier(activity,"id" ,"Bluep_payTip"));		
		final Button paybyYes = (Button)alert.getWindow().findViewById(ResUtil.getIdentifier(activity,"id" ,"Bluep_paybyYes"));
		final Button paybyNo = (Button)alert.getWindow().findViewById(ResUtil.getIdentifier(activity,"id" ,"Bluep_paybyNo"));
	
		paybyYes.setText(Strings.get((byte) 0));
		paybyNo.setText(Strings.get((byte) 1));
		payTip.setText(Strings.get((byte) 36));
		
		try {
			// Preselects the product last picked in the list, which ChannelSelectListener stores
			// under the "LanreVan" key.
			String lastProduct = PayConfig.productMap.get("LanreVan");
				
			if(lastProduct != null){
				// restore the previously chosen item
				payList.setText(lastProduct);
			}
		} catch (Exception e) {
			Logger.debug("itemPayBtn error!");
		}
	
		alert.setCancelable(false);
		// Passing true here also makes the dialog cancelable again, so the back key can close it
		// too.
		alert.setCanceledOnTouchOutside(true);
		  
		payList.setOnClickListener(new ChannelPickerListener(this, alert,
				activity, payList));

		paybyYes.setOnClickListener(new PayNowListener(this,
				payList, activity, itemId, phoneNumber, paymentMethod, callback, alert));

		paybyNo.setOnClickListener(new CancelDialogListener(this, alert));

		return true;
	}

	
	
	/**
	 * Returns true only when the network is up, config init succeeded and at least one tariff
	 * exists. Each failure is reported with code 14 and returns false.
	 */
	private static boolean checkPayable(final Activity activity, final String itemId, final ServiceBase callback) {
		boolean		payable 	= false;
		
		Order newOrder = new Order(activity, itemId, 0, 0, null);
		newOrder.prepare();
		
		// Null or empty arguments throw instead of reporting; pay and payBankCharge catch this and
		// report a billing error.
		if (activity == null || TextUtils.isEmpty(itemId) || callback == null) {
			throw new NullPointerException(Strings.get((byte) 32));
		}
		else {
			// Installed before the checks below, so it is already set when they fail.
			PaymentSdk.setCallback(callback);
			
			if (NetworkUtil.isNetworkAvailable(activity) == false) {
				newOrder.errorMessage = "network is unvalid,please check you setting.";
				PaymentSdk.resultReporter.report(14, ResultCode.NETWORK_ERROR, 0, newOrder);
				Logger.warn(newOrder.errorMessage);
			}
			else if (PayConfig.isInitOk() == false) {
				newOrder.errorMessage = ResultCode.describe(ResultCode.ERROR);
				PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, newOrder);
				Logger.warn(Strings.get((byte) 16));
			}
			else if (PayConfig.tariffMap == null || PayConfig.tariffMap.size() <= 0) {
				PaymentSdk.resultReporter.report(14, ResultCode.NO_PRODUCT, 0, newOrder);
				Logger.warn(Strings.format(Strings.get((byte) 31), new Object[]{Strings.get((byte) 39)}));
			}
			else {
				payable = true;
			}
		}
		return payable;
	}
	private PayProvider() {
	}

	/**
	 * Returns false for an smsId outside 0 to 99 or when the order cannot be registered under
	 * itemId.
	 */
	final boolean payInternal(Activity activity, String code,
			String itemId, String phoneNumber, String reference,
			String tariffId, String promotionId,
			int billingIndex, int smsId, String payMethod, boolean selectable, ServiceBase callback) {
		Logger.debug("pay");
		if (smsId < 0 || smsId > 99) {
			Toast.makeText(activity, "smsID should just between 100 and 0", Toast.LENGTH_LONG).show();
			return false;
		}
		else {
			PaymentSdk.setCallback(callback);
			final String extraData 	= PayConfig.getExtraData();
			final String billingId 	= PayConfig.getProductId();
			final String offer 		= PayConfig.getPromotionId();
			
			final PaymentParams paymentParams = new PaymentParams(PayConfig.operatorId, 
																  billingId, billingIndex, offer);
			
			final PayOrder newOrder = new PayOrder(activity, code, billingId, offer, itemId, extraData, reference, paymentParams, selectable, PayConfig.operatorId);
			newOrder.setSmsId(smsId);
			int		channelType;
			
			// payMethod must not be null. Channel types are 0 for SMS and bank charge, 5 for DCB,
			// and 6 for line and mPay. Any other method gets 3 and sets the tariff id and the
			// promotion id.
			if (payMethod.equals("SMS") || payMethod.equals("bankcharge")) {
				newOrder.setPayMethod(payMethod);
				channelType = 0;
			}
			else if(isDcbChannel(payMethod)) {
				newOrder.setPayMethod(payMethod);
				channelType = 5;
			}else if (payMethod.equals("line") || payMethod.equals("mPay")) {
				newOrder.setPayMethod(payMethod);
				channelType = 6;
			}
			else{
				newOrder.setTariffId(tariffId);
				newOrder.setPromotionId(promotionId);
				newOrder.setPayMethod(payMethod);
				channelType  = 3;
			}
		
			PaymentSdk.currentActivity = activity;
			newOrder.setPayType(this.payType);
			newOrder.setPhone(phoneNumber);
			newOrder.setPrice(billingIndex);
			
			// A rejected insert reports an error and returns before any dialog or result.
			if(!PaymentSdk.insertOrder(itemId, newOrder)){
				Order failedOrder = new Order(activity, itemId, billingIndex, smsId, reference);
				failedOrder.errorMessage = "order insert into order list error";
				PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, failedOrder);
				return false;
			}

			final Order order = new Order(newOrder);
			
			// The order is reported at once only while DCB is off and the method is not DCB.
			// Otherwise the user confirms first, with a DCB tip or a generic tip.
			if (!PaymentSdk.dcbEnabled && !isDcbChannel(payMethod)) {
				PaymentSdk.resultReporter.report(0, channelType, 0, order);
			}
			else {
				String tips = "";
				if (isDcbChannel(payMethod)) {
					tips = Strings.get((byte) 47);
				}else{
					tips = Strings.get((byte) 48);
				}
				ResUtil.showDialog(order.getActivityContext(), "TIPS", tips, new PayConfirmListener(this, order, channelType),
						new PayCancelListener(this, order));
			}
			return true;
		}
	}

	private static boolean isDcbChannel(String payMethod) {
		// Only these three exact, case-sensitive names count as DCB.
		return payMethod.equals("dcb") || payMethod.equals("dcb_baidu_indosat") || payMethod.equals("dcb_baidu_smartfren");
	}
	
	public static boolean isTestMode() {
		return testMode;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public final void setPayType(byte payType) {
		this.payType = payType;
	}
	
	public final boolean payTransfer(Activity activity, String code, String itemId, String paymentMethod, String affiliate, ServiceBase callback) {
		if (activity == null || itemId == null || callback == null) {
			throw new NullPointerException(Strings.get((byte) 32));
		}
		// "TRF" goes into the phone number and affiliate into the tariff id, which is used only
		// for methods mapped to channel type 3.
		return payInternal(activity, code != null ? code : "", itemId, "TRF", "", affiliate != null ? affiliate : "", "", 0, 0, paymentMethod, false, callback);
	}

	/**
	 * Any exception here, including a non-numeric price, is caught and reported as "deal billing
	 * error".
	 */
	public final void pay(final Activity activity, final String itemId,
			final String phoneNumber, final String price, final ServiceBase callback) {
		try {
			if (checkPayable(activity, itemId, callback)) {

				int billingIndex = 0;
				String payMethod = "SMS";
				// The configured promotion type determines the payment type
				if (PayConfig.promotionInfo != null) {
					// Type 1 always returns inside its case. Types 2 to 4 force a DCB method, and
					// any other type keeps SMS.
					switch (PayConfig.promotionInfo.type) {
					
					case 1:
						// A result of 0 or less means there is no direct SMS price, so the user
						// picks a product from the dialog.
						billingIndex = PayOrder.parseAmount(phoneNumber, price);
						// If there is no silent payment, payment through the submenu
						if (billingIndex <= 0) {

							showChannelDialog(activity, callback, itemId,
									phoneNumber, "SMS");
							return;
						}else{
							this.payType = 6;
							payInternal(activity, "000000SMS", itemId, 
										phoneNumber, null, "", "",
										billingIndex, 0, "SMS", true, callback);
							return;
						}

				case 2:// publisher choose dcb mode
					payMethod = "dcb";
					// This flag stays set in this code, so later payInternal calls show a confirm
					// dialog for every method.
					PaymentSdk.dcbEnabled = true;
					break;
				case 3:// publisher choose baidu-indosat mode
					payMethod = "dcb_baidu_indosat";
					PaymentSdk.dcbEnabled = true;
					break;
				case 4: // publisher choose baidu-smartfren mode
					payMethod = "dcb_baidu_smartfren";
					PaymentSdk.dcbEnabled = true;
					break;
				default:
					break;
				}
				}
				Logger.debug("publisher:"+payMethod);
				// Integer.parseInt throws on a null or non-numeric price, and the outer catch
				// reports it.
				Order order = new Order(activity, itemId, Integer.parseInt(price), 0, null);
				billingIndex = PayOrder.parseAmount(phoneNumber, price);
				// On a bad price the dialog opens and a warning is logged, but no result is
				// reported.
				if (billingIndex <= 0) {	// error
					showChannelDialog(activity, callback, itemId,  phoneNumber, payMethod);
					order.errorMessage = "price=" + price + " error!";
					Logger.warn(Strings.format(Strings.get((byte) 31), new Object[]{order.errorMessage}));	
				}
				else {
					payInternal(activity, "", itemId, phoneNumber == null ? "" : phoneNumber, "", "", "", billingIndex, 0, payMethod, true, callback);
				}
			}
		} catch (Exception e) {
			// price is parsed again because it may be the cause of the failure. For example, "abc"
			// is reported with a price of 0.
			int amount = 0;
			try {
				amount = Integer.parseInt(price);
			} catch (NumberFormatException ignored) {
				// an unparsable price is reported as 0
			}
			Order order = new Order(activity, itemId, amount, 0, null);
			order.errorMessage = "deal billing error";
			PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, order);
		}
	}
	
	/**
	 * Requires bankChargeEnabled in config. The price is used directly, without
	 * parseAmount.
	 */
	public final void payBankCharge(Activity activity, String itemId,
			String phoneNumber, String price, ServiceBase callback) {
		try {
			if (checkPayable(activity, itemId, callback)) {
				if (PayConfig.orderInfo.bankChargeEnabled == false) {
					Order order = new Order(activity, itemId, 0, 0, null);
					order.prepare();
					order.errorMessage = "Bank charge not support";
					PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, order);
					Logger.warn(order.errorMessage);
				}
				else {
					payInternal(activity, "", itemId, phoneNumber == null ? "" : phoneNumber, "", "", "", Integer.parseInt(price), 0, "bankcharge", true, callback);
				}
			}
		} 
		catch (Exception e) {
			int amount = 0;
			try {
				amount = Integer.parseInt(price);
			} catch (NumberFormatException ignored) {
				// an unparsable price is reported as 0
			}
			Order order = new Order(activity, itemId, amount, 0, null);
			order.errorMessage = "deal billing error";
			PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, order);
		}
	}
}
