// Stand-in for the evdedex messaging SDK (not served here): the consumer's profile given to
// EvdeDex.setUserProfile; the conversation screen names the consumer's messages with it.
package com.evdedex.messaging.sdk.api.model;

public class ConsumerProfile {
    private final String firstName;
    private final String lastName;

    private ConsumerProfile(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static class Builder {
        private String firstName = "";
        private String lastName = "";

        public Builder() {
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName == null ? "" : firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName == null ? "" : lastName;
            return this;
        }

        public ConsumerProfile build() {
            return new ConsumerProfile(this);
        }
    }
}
