/*
 * Checks the form in order: email present, email matching EMAIL_PATTERN, password present. The
 * first failure is shown as an error on its field. Only a form that passes all three is sent to
 * Firebase email sign-in. On success the screen sets RESULT_OK and closes; on failure it shows a
 * toast and stays open for another try.
 */
package com.syvaria.cashmaker.activites.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;

import java.util.regex.Pattern;

/**
 * Signs the user in with email and password and returns RESULT_OK to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailView = findViewById(R.id.email);
        passwordView = findViewById(R.id.password);
        findViewById(R.id.signInButton).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (email.isEmpty()) {
            emailView.setError(getString(R.string.error_field_required));
        } else if (!Pattern.compile(DataPatterns.EMAIL_PATTERN, Pattern.CASE_INSENSITIVE).matcher(email).find()) {
            emailView.setError(getString(R.string.error_invalid_email));
        } else if (password.isEmpty()) {
            passwordView.setError(getString(R.string.error_field_required));
        } else {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(this, R.string.signInFailed, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
