// Stand-in for the evdedex messaging SDK (not served here): the conversation screen, built in code. It
// reads the extras "brand_id", "auth_key" (LPAuthenticationParams), "view_params"
// (ConversationViewParams) and "read_only"; shows a toolbar titled with the brand, whether the
// consumer is authenticated, the local conversation's messages and, unless read-only, an input that
// adds the consumer's messages. Its options menu holds the SDK items
// lp_menu_item_mark_urgent / lp_menu_item_dismiss_urgent, which toggle the conversation's urgency.
package com.evdedex.infra.messaging_ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belmetec.mobile.R;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no messages of its own: it reads and writes ConversationStore, registering its refresher
 * as the store's observer only between onResume and onPause. onResume also runs the refresher
 * once, so every message is marked read and the list is refilled right away. Sending trims the
 * input and ignores blank text. The urgency items stay hidden in read-only mode, and the menu is
 * rebuilt after each toggle so that only the opposite item shows.
 */
public class ConversationActivity extends AppCompatActivity {
    private String brandId;
    private boolean readOnly;
    private boolean authenticated;
    private ArrayAdapter<String> adapter;
    private EditText input;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            ConversationStore.markAllRead();
            refreshMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        brandId = intent.getStringExtra("brand_id");
        if (TextUtils.isEmpty(brandId)) {
            brandId = ConversationStore.getBrandId();
        }
        Serializable auth = intent.getSerializableExtra("auth_key");
        authenticated = auth instanceof LPAuthenticationParams
                && !TextUtils.isEmpty(((LPAuthenticationParams) auth).getAuthKey());
        Serializable view = intent.getSerializableExtra("view_params");
        boolean viewReadOnly = view instanceof ConversationViewParams && ((ConversationViewParams) view).isReadOnly();
        readOnly = intent.getBooleanExtra("read_only", viewReadOnly) || viewReadOnly;

        setContentView(buildContent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConversationStore.setObserver(refresher);
        refresher.run();
    }

    @Override
    protected void onPause() {
        ConversationStore.setObserver(null);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.lp_menu_item_mark_urgent, 0, "Mark as urgent");
        menu.add(Menu.NONE, R.id.lp_menu_item_dismiss_urgent, 1, "Dismiss urgency");
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean urgent = ConversationStore.isUrgent();
        MenuItem mark = menu.findItem(R.id.lp_menu_item_mark_urgent);
        MenuItem dismiss = menu.findItem(R.id.lp_menu_item_dismiss_urgent);
        if (mark != null) mark.setVisible(!urgent && !readOnly);
        if (dismiss != null) dismiss.setVisible(urgent && !readOnly);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.lp_menu_item_mark_urgent || id == R.id.lp_menu_item_dismiss_urgent) {
            boolean urgent = id == R.id.lp_menu_item_mark_urgent;
            ConversationStore.setUrgent(urgent);
            ConversationStore.addNotice(urgent ? "Conversation marked as urgent" : "Urgency dismissed");
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private View buildContent() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("Conversation");
        toolbar.setSubtitle("Brand " + (TextUtils.isEmpty(brandId) ? "(none)" : brandId));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSupportActionBar(toolbar);

        TextView authState = new TextView(this);
        authState.setText(authenticated ? "Authenticated with an auth key" : "Unauthenticated (no auth key)");
        authState.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(authState);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        TextView empty = new TextView(this);
        empty.setText("No messages yet");
        empty.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        root.addView(list, listParams);
        root.addView(empty);
        list.setEmptyView(empty);

        if (readOnly) {
            TextView note = new TextView(this);
            note.setText("This conversation is read-only");
            note.setPadding(pad, pad, pad, pad);
            root.addView(note);
        } else {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            input = new EditText(this);
            input.setHint("Type a message");
            input.setImeOptions(EditorInfo.IME_ACTION_SEND);
            input.setSingleLine(true);
            input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        send();
                        return true;
                    }
                    return false;
                }
            });
            row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button sendButton = new Button(this);
            sendButton.setText("Send");
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            row.addView(sendButton);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        ConversationStore.addFromConsumer(text);
    }

    private void refreshMessages() {
        if (adapter == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (ConversationStore.Message m : ConversationStore.getMessages()) {
            lines.add(m.sender.isEmpty() ? m.text : m.sender + ": " + m.text);
        }
        adapter.clear();
        adapter.addAll(lines);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
