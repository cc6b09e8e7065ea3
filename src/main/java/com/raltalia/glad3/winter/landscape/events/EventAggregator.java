/*
 * Routes events to subscribers by the runtime class of their argument. Callers register an
 * IEventSubscriber under a Type. raise looks up the list for the event's argument class and calls
 * each subscriber in registration order, stopping once one marks the event handled. The map is the
 * only shared state, and dispose empties it, dropping every registration.
 */
package com.raltalia.glad3.winter.landscape.events;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class EventAggregator {
    private HashMap<Type, ArrayList<IEventSubscriber<Object>>> subscribers;

    public EventAggregator(){
        subscribers = new HashMap<Type, ArrayList<IEventSubscriber<Object>>>();
    }

    public void subscribe(Type argumentType, IEventSubscriber<Object> subscriber){
        if(!subscribers.containsKey(argumentType)){
            subscribers.put(argumentType, new ArrayList<IEventSubscriber<Object>>());
        }
        subscribers.get(argumentType).add(subscriber);
    }

    public void unsubscribe(Type argumentType, IEventSubscriber<Object> subscriber){
        if(subscribers.containsKey(argumentType)){
            // ArrayList.remove drops only the first equal entry, so a subscriber added twice is
            // still called once afterwards.
            subscribers.get(argumentType).remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void raise(EventBase<?> event){
        // The lookup uses the exact argument class, so a subscriber registered under a superclass
        // or interface type is not reached.
        if(subscribers.containsKey(event.getArgumentType())){
            for (IEventSubscriber<Object> subscriber: subscribers.get(event.getArgumentType())) {
                subscriber.onEventOccured((EventBase<Object>) event);
                if(event.isHandled()){
                    break;
                }
            }
        }
    }

    public void dispose(){
        subscribers.clear();
    }
}
