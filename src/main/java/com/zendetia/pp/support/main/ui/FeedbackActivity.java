/*
 * Collects free-text feedback and hands it to a mail app. The Send button calls sendFeedback,
 * which stops with a toast when the box is empty. Otherwise it starts a SENDTO intent whose
 * subject names the package passed in the launching intent's "pkg" extra.
 */
package com.zendetia.pp.support.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendetia.pp.support.main.R;

/**
 * Feedback form: the typed text goes to a mail app, with the package from the "pkg" extra in the
 * subject.
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = (EditText) findViewById(R.id.feedbackText);
        Button sendButton = (Button) findViewById(R.id.feedbackSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String text = feedbackText.getText().toString();
        // Only a completely empty box is refused; text of spaces alone passes and is sent as
        // typed.
        if (text.length() == 0) {
            Toast.makeText(this, "Please Enter Feedback", Toast.LENGTH_SHORT).show();
            return;
        }
        // A bare mailto: Uri with ACTION_SENDTO limits the choice to apps that handle mail.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Without a "pkg" extra, string concatenation makes the subject "Feedback: null".
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getIntent().getStringExtra("pkg"));
        mail.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(mail);
    }
}
