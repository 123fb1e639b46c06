/*
 * Callback pair through which server requests report a result or a failure.
 */
package net.garteren.bedrooms.modelmanager;

public interface ModelManagerListener {
	public void onSuccess(Object object);

	public void onError();
}
