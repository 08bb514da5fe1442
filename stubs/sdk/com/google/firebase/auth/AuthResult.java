// Stand-in for the Firebase Auth SDK (not served here): the result type of a sign-in Task. The
// callers only check whether the Task succeeded, so it carries nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
