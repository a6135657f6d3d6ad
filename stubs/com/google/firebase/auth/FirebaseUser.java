/*
 * Stand-in for the sign-in service's user (see FirebaseAuth): delete forgets the account and signs
 * it out.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final String email;
    private final String uid;

    FirebaseUser(String email, String uid) {
        this.email = email;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public Task<Void> delete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.passwords.remove(email);
        if (auth.currentUser == this) {
            auth.signOut();
        }
        return new Task<>(null);
    }
}
