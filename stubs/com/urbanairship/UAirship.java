// Local stand-in for the Urban Airship SDK, which no package registry serves. It holds only what
// this app calls: take-off, the shared instance and the named user's id. Nothing is sent anywhere.
package com.urbanairship;

import android.app.Application;

public class UAirship {

    private static UAirship shared;

    private final NamedUser namedUser = new NamedUser();

    /**
     * Creates the shared instance; called once from the Application's onCreate.
     */
    public static synchronized void takeOff(Application application) {
        if (shared == null) {
            shared = new UAirship();
        }
    }

    /**
     * @throws IllegalStateException when takeOff has not been called
     */
    public static synchronized UAirship shared() {
        if (shared == null) {
            throw new IllegalStateException("UAirship.takeOff must be called first");
        }
        return shared;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    /**
     * The app's user as known to the push service; here only the id is kept in memory.
     */
    public static class NamedUser {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
