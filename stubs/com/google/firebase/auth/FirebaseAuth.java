/*
 * Stand-in for the sign-in service (Firebase Authentication), which is not rebuilt here: only the
 * members the app calls. The first sign-in of an email registers it with its password; later ones
 * must give the same password. The same email always gets the same uid.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    final Map<String, String> passwords = new HashMap<>();
    FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String knownPassword = passwords.putIfAbsent(email, password);
        if (knownPassword != null && !knownPassword.equals(password)) {
            return new Task<>(new IllegalArgumentException("wrong password"));
        }
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        currentUser = new FirebaseUser(email, uid);
        return new Task<>(null);
    }
}
