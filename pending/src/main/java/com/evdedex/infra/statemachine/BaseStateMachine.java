/*
 * Base for event-driven state machines: events are posted to an executor and each is later applied
 * to the active state through the event's accept method, so the state's matching visit overload
 * handles it. A state change runs the old state's exit action and the new state's entry action,
 * and changeStateAndPassEvent then hands the triggering event straight to the new state without
 * queuing it again. The executor must be set and an initial state given before posting or changing
 * state.
 */
package com.evdedex.infra.statemachine;

import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutDown;
import com.evdedex.infra.statemachine.interfaces.IEvent;
import com.evdedex.infra.statemachine.interfaces.IState;
import com.evdedex.infra.statemachine.interfaces.IStateMachine;
import com.evdedex.infra.statemachine.interfaces.IStateMachineExecutor;

public abstract class BaseStateMachine implements IStateMachine<IState>, ShutDown {

    private IState activeState;
    private final String logTag;
    private IStateMachineExecutor mStateMachineExecutor;

    protected BaseStateMachine(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void postEvent(IEvent event) {
        mStateMachineExecutor.post(event);
    }

    @Override
    public Runnable postDelayEvent(IEvent event, long delayInMillis) {
        return mStateMachineExecutor.schedule(event, delayInMillis);
    }

    @Override
    public void changeStateAndPassEvent(IState new_activeState, IEvent event) {
        // The new state's entry action runs before it sees the event, so it can reset its fields
        // first.
        changeState(new_activeState);
        apply(event);
    }

    public void cancelDelayedEvent(Runnable runnableToCancel) {
        mStateMachineExecutor.cancel(runnableToCancel);
    }

    /**
     * Apply event (visitor) to handle in current active state
     *
     * @param event the event to pass to the active state
     */
    @Override
    public void apply(IEvent event) {
        LPLog.INSTANCE.d(logTag, activeState().toString() + " <-<- " + event.toString());
        event.accept(activeState());
    }

    @Override
    public void changeState(IState new_activeState) {
        // Requires an active state set by initActiveState; the initial state's entry action is
        // never run.
        activeState.actionOnExit();
        LPLog.INSTANCE.d(logTag, activeState + " -> " + new_activeState);
        activeState = new_activeState;
        activeState.actionOnEntry();
    }

    @Override
    public void shutDown() {
        mStateMachineExecutor.shutdown();
    }

    public boolean isInitialized() {
        return mStateMachineExecutor.isInitialized();
    }

    @Override
    public IState activeState() {
        return activeState;
    }

    @Override
    public String getTag() {
        return logTag;
    }

    @Override
    public void initActiveState(IState initialState) {
        activeState = initialState;
    }

    @Override
    public void setStateMachineExecutor(IStateMachineExecutor stateMachineExecutor) {
        mStateMachineExecutor = stateMachineExecutor;
    }
}
