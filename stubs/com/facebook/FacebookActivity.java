// Stands in for the Facebook login screen (com.facebook.FacebookActivity), a plain stand-in: the
// player types an account and taps "Log in" (answering with it), or goes back (cancel).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {
    public static final String ACCOUNT = "account";
    public EditText account;
    public Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(this);
        account.setHint("Facebook account");
        login = new Button(this);
        login.setText("Log in");
        login.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(ACCOUNT, account.getText().toString().trim()));
            finish();
        });
        layout.addView(account);
        layout.addView(login);
        setContentView(layout);
    }
}
