/*
 * Drives PayProvider's pay, payBankCharge and payTransfer calls under Robolectric and checks the
 * single OrderData each call hands to the Results callback. setUp loads PayConfig from the
 * activity, turns dcbEnabled off and registers Results with PaymentSdk. CarrierBillingHandler
 * answers unpaid until setPaid(true) is called. Each test reads a call's outcome only after idle()
 * has run the main looper, and the dialog tests press buttons found by resource id.
 */
package com.lanrevan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.payment.channel.CarrierBillingHandler;
import com.payment.core.PayResponse;
import com.payment.core.PaymentHandler;
import com.payment.data.Order;
import com.payment.data.ResultCode;
import com.payment.sdk.base.PaymentSdk;
import com.willoffire.hetu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

	/** The game's callback: records every result. */
	static final class Results extends ServiceBase {
		/**
		 * Kept in arrival order; only() removes the single entry, so each check consumes one
		 * result and leaves the list empty for the next.
		 */
		final List<OrderData> list = new ArrayList<OrderData>();

		@Override
		public void onResult(OrderData data) {
			list.add(data);
		}
	}

	/**
	 * Matches the status CarrierBillingHandler puts in its reply while paid is false.
	 */
	private static final int UNPAID = 0;
	private Activity activity;
	private Results results;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		results = new Results();
		// load returns false when the config cannot be read, as payChecks shows; every other test
		// needs it loaded.
		assertTrue(PayConfig.load(activity));
		// Set through the class, so it is static and outlives a test; it is reset before each one.
		PaymentSdk.dcbEnabled = false;
		// The callback is static too, so each test registers its own fresh Results.
		PaymentSdk.setCallback(results);
	}

	@After
	public void tearDown() {
		// setPaid is static, so it is reset here; otherwise payWithPrice's paid replies would
		// carry into later tests.
		CarrierBillingHandler.setPaid(false);
		idle();	// ends waiting orders
	}

	private static void idle() {
		// Runs the main looper's tasks that are due now, without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The only result heard, checked against code, product, price and description (null: any). */
	private OrderData only(int code, String product, String price, String description) {
		// Exactly one result is required, so a duplicate or missing callback fails here rather
		// than in a later check.
		assertEquals(1, results.list.size());
		OrderData d = results.list.remove(0);
		assertEquals(code, d.getResultCode());
		assertEquals(product, d.productName);
		// Compared as a string: a call rejected by the config or tariff checks reports "0", not
		// the requested price.
		assertEquals(price, d.getPrice());
		if (description != null) {
			assertEquals(description, d.description);
		}
		return d;
	}

	private static AlertDialog dialog() {
		// Robolectric keeps only the latest dialog; once the product list opens this returns the
		// list, so callers keep their own reference to the channel dialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int id) {
		// Runs the looper after the click so the work it posts is done before the caller checks.
		dialog.findViewById(id).performClick();
		idle();
	}

	// pay() with a direct price goes to the channel; the result reaches the game
	@Test
	public void payWithPrice() {
		// A direct price skips the dialog; the unpaid reply still carries an order id.
		PayProvider.getInstance().pay(activity, "gem_small", "", "1000", results);
		idle();
		assertNotNull(only(UNPAID, "gem_small", "1000", null).orderId);

		// From here the channel replies with STATUS_OK.
		CarrierBillingHandler.setPaid(true);
		PayProvider.getInstance().pay(activity, "gem_small", "", "1000", results);
		idle();
		only(ResultCode.STATUS_OK, "gem_small", "1000", "paid");

		// a promotion type outside 1 to 4 pays by SMS as well
		PayConfig.promotionInfo.type = 0;
		PayProvider.getInstance().pay(activity, "gem_small", "", "1000", results);
		idle();
		only(ResultCode.STATUS_OK, "gem_small", "1000", "paid");
	}

	// pay()'s checks: config not loaded, no tariff, a null argument, no network
	@Test
	public void payChecks() {
		// Its assets are the system's, so PayConfig.load cannot find its config.
		Context noAsset = new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertFalse(PayConfig.load(noAsset));
		// With the config unloaded, pay reports ERROR with price "0" rather than 1000.
		PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
		idle();
		only(ResultCode.ERROR, "gem", "0", "error");

		assertTrue(PayConfig.load(activity));
		// An empty tariff map leaves "gem" without a tariff, giving NO_PRODUCT.
		PayConfig.tariffMap.clear();
		PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
		idle();
		only(ResultCode.NO_PRODUCT, "gem", "0", "no product");

		// A null product name gives ERROR but, unlike the checks above, keeps the requested price.
		PayProvider.getInstance().pay(activity, null, "", "1000", results);
		idle();
		only(ResultCode.ERROR, null, "1000", "deal billing error");

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The tariff map is still empty, yet the result is NETWORK_ERROR, so pay checks the
		// network before the tariff.
		shadowOf(cm).setActiveNetworkInfo(null);
		PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
		idle();
		only(ResultCode.NETWORK_ERROR, "gem", "0", "network is unvalid,please check you setting.");
	}

	// no price -> the channel dialog: pick a product from the list, pay now
	@Test
	public void channelDialog() {
		// A null price opens the channel dialog instead of paying at once.
		PayProvider.getInstance().pay(activity, "gem", "", null, results);
		AlertDialog choice = dialog();
		assertTrue(choice.isShowing());
		// The list button opens a second dialog; item 1 is the product with the 5000 tariff, and
		// the channel dialog stays open beneath it.
		click(choice, R.id.Bluep_payList);
		AlertDialog list = dialog();
		shadowOf(list).clickOnItem(1);
		idle();
		// Pay now closes the dialog and sends the picked product's tariff, here 5000.
		click(choice, R.id.Bluep_paybyYes);
		assertFalse(choice.isShowing());
		only(UNPAID, "gem", "5000", null);
		// The pick is stored in productMap, where the next dialog finds it to preselect it.
		assertEquals("gem_big", PayConfig.productMap.get("LanreVan"));

		// the last pick is preselected; cancel closes the dialog without a result
		PayProvider.getInstance().pay(activity, "gem", "", "0", results);
		// A price of "0" opens the dialog just as null does.
		choice = dialog();
		assertEquals("gem_big", choice.<Button>findViewById(R.id.Bluep_payList).getText().toString());
		click(choice, R.id.Bluep_paybyNo);
		assertFalse(choice.isShowing());
		// Cancel here sends no result, unlike the promotion confirm dialog's cancel, which reports
		// CANCELLED.
		assertTrue(results.list.isEmpty());

		// with a promotion type outside 1 to 4, pay now still pays
		PayConfig.promotionInfo.type = 0;
		PayProvider.getInstance().pay(activity, "gem", "", "0", results);
		click(dialog(), R.id.Bluep_paybyYes);
		only(UNPAID, "gem", "5000", null);
	}

	// pay now with a transfer price ("t2000"), then with a product the config does not know
	@Test
	public void payNowTransferAndUnknownProduct() {
		PayProvider.getInstance().pay(activity, "gem", "", null, results);
		AlertDialog choice = dialog();
		click(choice, R.id.Bluep_payList);
		// Item 2 is a transfer tariff; its digits, 2000, become the price.
		shadowOf(dialog()).clickOnItem(2);
		click(choice, R.id.Bluep_paybyYes);
		only(UNPAID, "gem", "2000", null);

		PayProvider.getInstance().pay(activity, "gem", "", null, results);
		choice = dialog();
		// A product name the config lacks still pays, with price "0".
		choice.<Button>findViewById(R.id.Bluep_payList).setText("gem_none");
		click(choice, R.id.Bluep_paybyYes);
		only(UNPAID, "gem", "0", null);
	}

	// promotion types 2 to 4 ask first; confirm -> channel -> game, cancel -> CANCELLED
	@Test
	public void dcbConfirmDialog() {
		// Types 2, 3 and 4 each hold the order until the confirm dialog's positive button is
		// pressed.
		for (int type = 2; type <= 4; type++) {
			PayConfig.promotionInfo.type = type;
			PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
			idle();
			assertTrue(results.list.isEmpty());
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			only(UNPAID, "gem", "1000", null);
		}
		// The type is still 4 from the loop's last pass; the negative button reports CANCELLED
		// with the requested price.
		PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		only(ResultCode.CANCELLED, "gem", "1000", "cancelled");
	}

	@Test
	public void payBankCharge() {
		// With the loaded config the bank charge goes through and comes back unpaid.
		PayProvider.getInstance().payBankCharge(activity, "gem", "", "3000", results);
		idle();
		only(UNPAID, "gem", "3000", null);

		// With the flag off, payBankCharge refuses with ERROR and price "0".
		PayConfig.orderInfo.bankChargeEnabled = false;
		PayProvider.getInstance().payBankCharge(activity, "gem", "", "3000", results);
		idle();
		only(ResultCode.ERROR, "gem", "0", "Bank charge not support");
	}

	@Test
	public void payTransfer() {
		// The result comes back unpaid with price "0", not the amount in "T1000".
		assertTrue(PayProvider.getInstance().payTransfer(activity, "c1", "gem", "atm", "T1000", results));
		idle();
		only(UNPAID, "gem", "0", null);
	}

	// a second order for an item whose order still waits is rejected with its own message
	@Test
	public void rejectedInsert() {
		// Both calls run before the looper, so the first order still waits when the second is
		// inserted.
		PayProvider.getInstance().pay(activity, "gem", "", "1000", results);
		PayProvider.getInstance().pay(activity, "gem", "", "2000", results);
		idle();
		// Read through get(0), without only()'s one-result check; the rejection carries the second
		// order's price.
		assertEquals("order insert into order list error", results.list.get(0).description);
		assertEquals("2000", results.list.get(0).getPrice());
	}

	// handleResponse turns a channel's reply into a status
	@Test
	public void handleResponse() {
		// A channel that does nothing on start, so only handleResponse is exercised.
		PaymentHandler channel = new PaymentHandler() {
			@Override
			public void startPay(Order order) {
			}

			@Override
			public void startBankCharge(Order order) {
			}
		};
		// Starts at price 100; replies carrying a price replace it.
		Order order = new Order(activity, "gem", 100, 0, null);
		// Status 1 comes back as STATUS_OK: price 300 replaces 100 and nothing is sent to the
		// game.
		assertEquals(ResultCode.STATUS_OK, channel.handleResponse(new PayResponse(ResultCode.SUCCESS, "{\"status\":1,\"price\":300}"), order));
		idle();
		assertTrue(results.list.isEmpty());
		assertEquals(300, order.getPrice());

		// Any other status is returned as is and reported as "status 7"; the price stays 300
		// because this reply has none.
		assertEquals(7, channel.handleResponse(new PayResponse(ResultCode.SUCCESS, "{\"status\":7}"), order));
		idle();
		only(7, "gem", "300", "status 7");

		// A transport code other than SUCCESS, here 500, returns -1 and INVALID_RESPONSE whatever
		// the body says.
		assertEquals(-1, channel.handleResponse(new PayResponse(500, "{\"status\":1}"), order));
		idle();
		only(ResultCode.INVALID_RESPONSE, "gem", "300", "invalid response");

		// A body without a status returns -1 and ERROR, with the raw body as the description.
		assertEquals(-1, channel.handleResponse(new PayResponse(ResultCode.SUCCESS, "{\"price\":5}"), order));
		idle();
		only(ResultCode.ERROR, "gem", "300", "{\"price\":5}");

		// A body that is not JSON gives ERROR too; the description holds the JSON parser's
		// message.
		assertEquals(-1, channel.handleResponse(new PayResponse(ResultCode.SUCCESS, "not json"), order));
		idle();
		assertTrue(only(ResultCode.ERROR, "gem", "300", null).description.contains("cannot be converted to JSONObject"));
	}
}
