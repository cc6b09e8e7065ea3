/*
 * Callback that EventAggregator calls for each raised event whose argument class matches the
 * subscription.
 */
package com.raltalia.glad3.winter.landscape.events;

public interface IEventSubscriber<T> {
    public void onEventOccured(EventBase<T> event);
}
