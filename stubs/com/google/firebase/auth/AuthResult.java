/*
 * Stand-in for the sign-in service's result of a sign-in (see FirebaseAuth).
 */
package com.google.firebase.auth;

public interface AuthResult {
}
