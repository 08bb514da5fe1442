package com.evdedex.infra.network;

/**
 * {@link BackOff} that increases the back off period for each retry attempt using a randomization
 * function and a multiplier that grows the interval exponentially.
 *
 * <pre>
 * interval = currentInterval * (randomized interval of 1 +/- randomizationFactor)
 * </pre>
 * The resulting delay is the randomized interval in milliseconds. Once the delay reaches the
 * max interval, or the max elapsed time has passed, the delay is -1.
 */
public class ExponentialBackOff implements BackOff {

    // The default values
    private static final double DEFAULT_RANDOMIZATION_FACTOR = 0.0;
    private static final double DEFAULT_MULTIPLIER = 1.5;
    private static final int DEFAULT_INITIAL_INTERVAL_MILLIS = 500;
    private static final int DEFAULT_MAX_INTERVAL_MILLIS = 60000;
    private static final int DEFAULT_MAX_ELAPSED_TIME_MILLIS = 900000;

    private final int mInitialIntervalMillis;
    private final double mRandomizationFactor;
    private final double mMultiplier;
    private final int mMaxIntervalMillis;
    private final int mMaxElapsedTimeMillis;

    private long mStartTimeNanos;
    private int mRetryNumber;
    private int mCurrentIntervalMillis;
    private long mNextDelay;

    private ExponentialBackOff(Builder builder) {
        mInitialIntervalMillis = builder.initialIntervalMillis;
        mRandomizationFactor = builder.randomizationFactor;
        mMultiplier = builder.multiplier;
        mMaxIntervalMillis = builder.maxIntervalMillis;
        mMaxElapsedTimeMillis = builder.maxElapsedTimeMillis;
        mRetryNumber = 0;

        // Starts the elapsed-time window at construction, so time before the first retry counts
        // toward the max elapsed time.
        reset();
    }

    @Override
    public void reset() {
        mCurrentIntervalMillis = mInitialIntervalMillis;
        mStartTimeNanos = System.nanoTime();
        mRetryNumber = 0;
        mNextDelay = 0;
    }

    @Override
    public void calculateNextBackOffMillis() {

        // Give up once the max elapsed time has passed.
        if (getElapsedTimeMillis() > mMaxElapsedTimeMillis) {

            // -1 tells the caller to stop retrying, and the retry count restarts from 0.
            mRetryNumber = 0;
            mNextDelay = -1;

        } else {

            // With the default randomization factor of 0.0, min and max both equal the current
            // interval. Because random is below 1, the result is that interval.
            mNextDelay = getRandomValueFromInterval(mRandomizationFactor, Math.random(), mCurrentIntervalMillis);

            // A delay at or above the max interval ends retrying the same way as the elapsed-time
            // limit.
            if (mNextDelay >= mMaxIntervalMillis) {

                mRetryNumber = 0;
                mNextDelay = -1;

            } else {

                mRetryNumber++;

                // The interval grows only after a delay was accepted, so the first delay uses the
                // initial interval.
                incrementCurrentInterval();
            }
        }
    }

    private long getElapsedTimeMillis() {
        // nanoTime is monotonic, so wall-clock changes do not shift the elapsed time. Dividing by
        // 1000000 gives milliseconds.
        return (System.nanoTime() - mStartTimeNanos) / 1000000;
    }

    private long getRandomValueFromInterval(double randomizationFactor, double random, int currentIntervalMillis) {
        double delta = randomizationFactor * currentIntervalMillis;
        @SuppressWarnings("UnnecessaryLocalVariable") double min = currentIntervalMillis - delta;
        @SuppressWarnings("UnnecessaryLocalVariable") double max = currentIntervalMillis + delta;

        // Get a random value from the range [minInterval, maxInterval].
        // The formula used below has a +1 because if the minInterval is 1 and the maxInterval is 3 then
        // we want a 33% chance for selecting either 1, 2 or 3.
        int randomValue = (int) (min + random * (max - min + 1));
        return randomValue;
    }

    private void incrementCurrentInterval() {
        // Check for overflow, if overflow is detected set the current interval to the max interval.
        if (mCurrentIntervalMillis >= mMaxIntervalMillis / mMultiplier) {
            mCurrentIntervalMillis = mMaxIntervalMillis;
        } else {
            // The compound assignment truncates the double result back to int, giving 500, 750,
            // 1125, then 1687.
            mCurrentIntervalMillis *= mMultiplier;
        }
    }

    @Override
    public long getNextBackOffMillis() {
        return mNextDelay;
    }

    @Override
    public int getRetryNumber() {
        return mRetryNumber;
    }

    public static class Builder {

        int initialIntervalMillis = DEFAULT_INITIAL_INTERVAL_MILLIS;
        double randomizationFactor = DEFAULT_RANDOMIZATION_FACTOR;
        double multiplier = DEFAULT_MULTIPLIER;
        int maxIntervalMillis = DEFAULT_MAX_INTERVAL_MILLIS;
        int maxElapsedTimeMillis = DEFAULT_MAX_ELAPSED_TIME_MILLIS;

        public Builder setInitialIntervalMillis(int initialIntervalMillis) {
            this.initialIntervalMillis = initialIntervalMillis;
            return this;
        }

        public Builder setMultiplier(double multiplier) {
            this.multiplier = multiplier;
            return this;
        }

        public Builder setMaxIntervalMillis(int maxIntervalMillis) {
            this.maxIntervalMillis = maxIntervalMillis;
            return this;
        }

        public Builder setMaxElapsedTimeMillis(int maxElapsedTimeMillis) {
            this.maxElapsedTimeMillis = maxElapsedTimeMillis;
            return this;
        }

        public ExponentialBackOff build() {
            return new ExponentialBackOff(this);
        }
    }
}
