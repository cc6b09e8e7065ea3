/*
 * Wraps an event argument with a handled flag; a subscriber sets it through markHandled to stop
 * EventAggregator from passing the event on.
 */
package com.raltalia.glad3.winter.landscape.events;

import java.lang.reflect.Type;

public class EventBase<T> {
    private T argument;
    private boolean handled;

    public EventBase(T argument){
        this.argument = argument;
        this.handled = false;
    }

    public Type getArgumentType(){
        return argument.getClass();
    }

    public T getArgument(){
        return argument;
    }

    public void markHandled(){
        handled = true;
    }

    public boolean isHandled(){
        return handled;
    }
}
