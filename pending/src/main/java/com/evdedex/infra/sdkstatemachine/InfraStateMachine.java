/*
 * Drives the SDK lifecycle through idle, initializing, initialized, shutting-down and logging-out
 * states. Init, shutdown and logout requests are posted as events, and the active state handles
 * each one by visiting it. Each state runs the requested process, hands the event on to another
 * state with changeStateAndPassEvent, or keeps it for later. Results of asynchronous processes
 * come back as posted completion events. While shutting down or logging out, an init that arrives
 * is replayed afterwards, and a later shutdown cancels that pending init.
 */
package com.evdedex.infra.sdkstatemachine;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.sdkstatemachine.events.InitEvent;
import com.evdedex.infra.sdkstatemachine.events.LogoutEvent;
import com.evdedex.infra.sdkstatemachine.events.PreLogoutCompletedEvent;
import com.evdedex.infra.sdkstatemachine.events.ShutDownCompletedEvent;
import com.evdedex.infra.sdkstatemachine.events.ShutDownEvent;
import com.evdedex.infra.sdkstatemachine.logout.PreLogoutCompletionListener;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutDownCompletionListener;
import com.evdedex.infra.statemachine.BaseStateMachine;
import com.evdedex.infra.statemachine.InitProcess;
import com.evdedex.infra.statemachine.LogoutProcess;
import com.evdedex.infra.statemachine.ShutDownProcess;

public class InfraStateMachine extends BaseStateMachine {

    private static final String TAG = "InfraStateMachine";

    /**
     * States are single long-lived instances reused on every visit, so each one clears its per-run
     * fields in actionOnEntry rather than relying on construction.
     */
    private final Idle mIdleState = new Idle("IdleState", TAG + "_Idle");
    private final Initialized mInitializedState = new Initialized("Initialized", TAG);
    private final Initializing mInitializingState = new Initializing("Initializing", TAG);
    private final ShuttingDown mShuttingDown = new ShuttingDown("ShuttingDown", TAG);
    private final Logout mLoggingOutState = new Logout("Logout", TAG);


    public InfraStateMachine() {
        super(TAG);
        // Starts in Idle without running Idle's entry action; the executor still has to be set
        // through setStateMachineExecutor before any of the SDK calls below post events.
        initActiveState(mIdleState);
    }


    public void initSDK(InitProcess initProcess) {
        // A null process is only logged, so no callback is invoked for it; otherwise the event is
        // queued and handled later by whichever state is active then.
        if (initProcess == null) {
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_00000009, "getInitProcess() is null!! error!");
        } else {
            postEvent(new InitEvent(initProcess));
        }
    }

    public void shutDownSDK(ShutDownProcess shutDownProcess) {
        if (shutDownProcess == null) {
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000000A, "getInitProcess() is null!! error!");
        } else {
            postEvent(new ShutDownEvent(shutDownProcess));
        }
    }

    public void logoutSDK(LogoutProcess logoutProcess){
        if (logoutProcess == null) {
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000000B, "logoutProcess is null!! error!");
        } else {
            postEvent(new LogoutEvent(logoutProcess));
        }

    }

    public boolean isSDKInitialized() {
        // True only while Initialized is the active state; during shutdown or logout this reports
        // false even if those started from Initialized.
        return  ((activeState() != null) && activeState().equals(mInitializedState));
    }

    /**
     * Shared by states that run a process: it keeps the latest logout request received meanwhile
     * and records on it whether an init should follow that logout.
     */
    abstract class InProgressState extends BaseInfraState {

        LogoutEvent logoutEventWaiting;

        public InProgressState(String stateName, String tag) {
            super(stateName, tag);
            logoutEventWaiting = null;
        }

        @Override
        public void visit(InitEvent initEvent) {
            // An init that arrives after a logout is attached to that logout so it runs once the
            // logout finishes; without a waiting logout nothing happens here.
            if(logoutEventWaiting != null) {
                logoutEventWaiting.setInitAfterLogout(initEvent);
                LPLog.INSTANCE.d(TAG, "Logout event waiting, init after logout is NOT null ");
            }
        }

        @Override
        public void visit(ShutDownEvent shutDownEvent) {
            if(logoutEventWaiting != null) {
                // A shutdown cancels any init scheduled to follow the waiting logout.
                logoutEventWaiting.setInitAfterLogout(null);
                LPLog.INSTANCE.d(TAG, "Logout event waiting, init after logout is null ");
            }
        }

        @Override
        public void visit(LogoutEvent logoutEvent) {
            // A newer logout replaces an earlier waiting one and starts with no init scheduled
            // after it.
            logoutEventWaiting = logoutEvent;
            logoutEventWaiting.setInitAfterLogout(null);
            LPLog.INSTANCE.d(TAG, "Logout event waiting, init after logout is null ");
        }


        @Override
        public void actionOnEntry() {
            // Cleared on entry because the state object is reused; otherwise a logout from an
            // earlier run would be replayed.
            logoutEventWaiting = null;
        }
    }

    /**
     * Runs a logout as a chain: optional initForLogout, then preLogout, then shutDownForLogout,
     * then logout. The asynchronous steps report back through posted events, so each next step
     * runs in one of this state's visit methods; any failure goes to the logout callback and
     * returns to Idle.
     */
    class Logout extends BaseInfraState {


        private LogoutEvent mLogoutEvent;
        private InitEvent mInitEventAfterLogout = null;

        @Override
        public void actionOnEntry() {
            super.actionOnEntry();
            // Reset on entry; changeStateAndPassEvent runs entry before the passed logout event,
            // so that event finds mLogoutEvent null and starts the run.
            mInitEventAfterLogout = null;
            mLogoutEvent = null;
        }

        public Logout(String stateName, String tag) {
            super(stateName, tag);
        }

        @Override
        public void visit(LogoutEvent logoutEvent) {
            // Only the first logout starts a run; further ones during the run are dropped and
            // their callbacks are not called.
            if(mLogoutEvent == null) {
                mLogoutEvent = logoutEvent;
                // Carries over an init that was attached to the logout while it waited in
                // ShuttingDown, if any.
                mInitEventAfterLogout = mLogoutEvent.getInitEvent();
                logout();
            } else {
                LPLog.INSTANCE.d(TAG, "got logout event while processing logout.. ignoring event");
            }
        }

        @Override
        public void visit(PreLogoutCompletedEvent preLogoutCompletedEvent) {
            LPLog.INSTANCE.d(TAG, "shutDownForLogout...");

            // Relies on mLogoutEvent having been set by the LogoutEvent that started this run.
            final LogoutProcess logoutProcess = mLogoutEvent.getLogoutProcess();
            logoutProcess.shutDownForLogout(new ShutDownCompletionListener() {
                @Override
                public void shutDownCompleted() {
                    postEvent(new ShutDownCompletedEvent());
                }

                @Override
                public void shutDownFailed() {
                    // A failed shutdown ends the logout as failed; the process's logout() is then
                    // never called.
                    onLogoutFailed(new Exception("shutDownForLogout failed"), logoutProcess);
                }
            });
        }

        @Override
        public void visit(ShutDownCompletedEvent shutDownCompletedEvent) {
            LPLog.INSTANCE.d(TAG, "logout...");

            LogoutProcess logoutProcess = mLogoutEvent.getLogoutProcess();

            // Final step, reached only after preLogout and shutDownForLogout both completed.
            logoutProcess.logout();

            onLogoutSucceed(logoutProcess);
        }

        private void logout() {
            LPLog.INSTANCE.d(TAG, "Stating logout process...");

            final LogoutProcess logoutProcess = mLogoutEvent.getLogoutProcess();

            try {
                // Skipped when the logout came from Initialized, which sets skipInit; a logout
                // started from Idle runs initForLogout first.
                if (!mLogoutEvent.skipInit()) {
                    LPLog.INSTANCE.d(TAG, "initForLogout...");
                    logoutProcess.initForLogout();
                }

                LPLog.INSTANCE.d(TAG, "preLogout...");
                logoutProcess.preLogout(new PreLogoutCompletionListener() {
                    @Override
                    public void preLogoutCompleted() {
                        postEvent(new PreLogoutCompletedEvent());
                    }

                    @Override
                    public void preLogoutFailed(Exception e) {
                        LPLog.INSTANCE.w(TAG, "error while preLogoutFailed: ", e);

                        onLogoutFailed(e, logoutProcess);
                    }
                });
            } catch (Exception e) {
                // Catches synchronous failures from initForLogout or from starting preLogout;
                // asynchronous failures arrive through preLogoutFailed instead.
                LPLog.INSTANCE.w(TAG, "error while logout: ", e);

                onLogoutFailed(e, logoutProcess);
            }
        }

        private void onLogoutSucceed(LogoutProcess logoutProcess) {
            logoutProcess.getLogoutCallback().onLogoutSucceed();

            exitState();
        }

        private void onLogoutFailed(Exception e, LogoutProcess logoutProcess) {
            logoutProcess.getLogoutCallback().onLogoutFailed(e);

            exitState();
        }

        private void exitState() {
            // Example: a logout from Initialized with an init posted during it; on finish Idle
            // gets that init at once and moves to Initializing. If a shutdown was posted after the
            // init, it cleared it and the machine just stays Idle.
            if(mInitEventAfterLogout != null) {
                changeStateAndPassEvent(mIdleState, mInitEventAfterLogout);
            } else {
                changeState(mIdleState);
            }
        }

        @Override
        public void visit(InitEvent initEvent) {
            // Only the latest init is kept and a later shutdown removes it, so the last of these
            // requests decides what follows the logout.
            mInitEventAfterLogout = initEvent;
        }

        @Override
        public void visit(ShutDownEvent shutDownEvent) {
            mInitEventAfterLogout = null;
        }
    }


    /**
     * Runs one shutdown and then picks the next state from requests collected meanwhile: a waiting
     * logout first, then a waiting init, else Idle.
     */
    class ShuttingDown extends InProgressState{

        private ShutDownProcess mShutDownProcess = null;
        private InitEvent mInitEventAfterShutDown = null;

        public ShuttingDown(String stateName, String tag) {
            super(stateName, tag);
        }

        @Override
        public void actionOnEntry() {
            super.actionOnEntry();
            mShutDownProcess = null;
            mInitEventAfterShutDown = null;
        }

        @Override
        public void visit(ShutDownEvent shutDownEvent) {
            // Lets the base class cancel an init scheduled after a waiting logout before this
            // state handles the shutdown.
            super.visit(shutDownEvent);

            if (mShutDownProcess == null) {
                mShutDownProcess = shutDownEvent.getShutDownProcess();

                // Both outcomes post ShutDownCompletedEvent, so a failed shutdown still leaves
                // this state and lets waiting requests run.
                mShutDownProcess.shutDown(new ShutDownCompletionListener() {
                    @Override
                    public void shutDownCompleted() {
                        postEvent(new ShutDownCompletedEvent());
                    }

                    @Override
                    public void shutDownFailed() {
                        LPLog.INSTANCE.w(TAG, "shutDown failed", new Exception("shutDown failed"));
                        postEvent(new ShutDownCompletedEvent());
                    }
                });
            } else {
                LPLog.INSTANCE.d(TAG, "got shutDown event while processing Shutting Down... removing waiting init event if exists.");
                // A second shutdown while one runs does not restart it but cancels any init queued
                // to follow.
                mInitEventAfterShutDown = null;
            }
        }

        @Override
        public void visit(ShutDownCompletedEvent shutDownCompletedEvent) {
            LPLog.INSTANCE.d(TAG, "Shut down finished successfully! :) ");

            // Logout takes priority; an init posted after that logout was attached to the logout
            // event, so Logout replays it rather than this state.
            if (logoutEventWaiting != null) {
                LPLog.INSTANCE.d(TAG, "Logout event waiting, logging out...");
                changeStateAndPassEvent(mLoggingOutState, logoutEventWaiting);
            } else if(mInitEventAfterShutDown != null) {
                LPLog.INSTANCE.d(TAG, "Init event waiting, moving to initialized...");
                changeStateAndPassEvent(mInitializingState, mInitEventAfterShutDown);
            } else {
                changeState(mIdleState);
            }
        }

        @Override
        public void visit(InitEvent visitor) {
            super.visit(visitor);
            LPLog.INSTANCE.d(TAG, "got init event while processing Shutting Down...");
            // Replaces any earlier waiting init.
            mInitEventAfterShutDown = visitor;
        }

        @Override
        public void visit(LogoutEvent logoutEvent) {
            super.visit(logoutEvent);

            LPLog.INSTANCE.d(TAG, "Got logout event while processing Shutting Down... removing init waiting event");
            // A logout supersedes a waiting init; an init posted after this logout is attached to
            // the logout instead.
            mInitEventAfterShutDown = null;

        }
    }

    class Initialized extends BaseInfraState {

        public Initialized(String stateName, String logTag) {
            super(stateName, logTag);
        }

        @Override
        public void visit(InitEvent initEvent) {
            LPLog.INSTANCE.d(TAG, "Initialized! calling onInitSucceed callback");
            // Also receives the event passed from Initializing, which is how the first init's
            // success callback is delivered; a later init only repeats the callback without
            // rerunning init.
            initEvent.getInitProcess().getInitCallback().onInitSucceed();
        }

        @Override
        public void visit(ShutDownEvent shutDownEvent) {
            changeStateAndPassEvent(mShuttingDown, shutDownEvent);
        }

        @Override
        public void visit(LogoutEvent logoutEvent) {
            // Marked so Logout skips initForLogout, since this state is only reached after init
            // succeeded.
            logoutEvent.setSkipInit(true);
            changeStateAndPassEvent(mLoggingOutState, logoutEvent);
        }
    }

    /**
     * Runs init synchronously inside the visit and leaves in the same call, either to Initialized
     * with the same event or back to Idle.
     */
    class Initializing extends InProgressState {

        public Initializing(String stateName, String tag) {
            super(stateName, tag);
        }

        @Override
        public void visit(InitEvent initEvent) {
            InitProcess initProcess = initEvent.getInitProcess();
            try {
                initProcess.init();

                LPLog.INSTANCE.d(TAG, "Init finished Successfully! :) ");
                changeStateAndPassEvent(mInitializedState, initEvent);

            } catch (Exception e) {
                LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000000C, "Exception while visiting InitEvent: " +initEvent, e);

                // The failure goes to the callback and the machine returns to Idle without
                // retrying.
                initProcess.getInitCallback().onInitFailed(e);

                changeState(mIdleState);
            }
        }
    }



    /**
     * Rest state before init and after shutdown or logout; it starts nothing itself and hands init
     * and logout to the states that run them.
     */
    class Idle extends BaseInfraState {
        public Idle(String stateName, String tag) {
            super(stateName, tag);
        }

        @Override
        public void visit(InitEvent initEvent) {
            changeStateAndPassEvent(mInitializingState, initEvent);
        }

        @Override
        public void visit(LogoutEvent logoutEvent) {
            changeStateAndPassEvent(mLoggingOutState, logoutEvent);
        }

        @Override
        public void visit(ShutDownEvent shutDownEvent) {
            // Nothing is running, so a shutdown is ignored and no callback is made.
            LPLog.INSTANCE.d(TAG, "shutDownEvent on init. ignore.");
        }
    }


}
