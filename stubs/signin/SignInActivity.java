/*
 * Stand-in sign-in screen (not the real Facebook or VK one): started for result, it signs in at
 * once with a fresh token, for the Facebook and VK stand-ins.
 */
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;
import java.util.UUID;

/**
 * Finishes at once with RESULT_OK and a token, a user id and an expiry one day ahead.
 */
public class SignInActivity extends Activity {
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_EXPIRES_AT = "expires_at";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent()
				.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
				.putExtra(EXTRA_USER_ID, String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1)))
				.putExtra(EXTRA_EXPIRES_AT, System.currentTimeMillis() + 24L * 60 * 60 * 1000);
		setResult(RESULT_OK, data);
		finish();
	}
}
