/*
 * A pair of visibility operations that a view type implements so it can be shown or hidden.
 */
package com.zalrevan.xinxun_customer.interfaces;

public abstract interface ViewBaseAction {

	void show();

	void hide();

}
