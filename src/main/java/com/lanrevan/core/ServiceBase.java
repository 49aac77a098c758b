package com.lanrevan.core;

/**
 * The game's pay callback. Each result of a pay call reaches it as an OrderData, on the main
 * thread.
 */
public abstract class ServiceBase {

	public abstract void onResult(OrderData data);
}
