/*
 * Its only method, getConferenceRooms, takes no arguments and performs no action.
 */
package com.zalrevan.xinxun_customer.listeners;

public class ConferenceListeners {

    public void getConferenceRooms() {
    }
}
