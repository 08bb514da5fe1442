/*
 * Chat screen built on the SDK's ConversationActivity. Opening it clears the stored unread-chat
 * state and tells the toolbar, through a local broadcast, that the count is now zero.
 */
package com.belmetec.mobile.framework.live_engage;

import android.content.Intent;
import android.view.Menu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;

public class LiveChatActivity extends ConversationActivity
{
    @Override
    public void onResume()
    {
        super.onResume();

        // Replaces the stored notification data with a fresh object (count 0, empty message). The
        // next push then counts again from one.
        LiveEngageMngr.getInstance().setChatNotificationData(getApplicationContext(), new ChatNotification());
        
        Intent intent = new Intent("com.belmetec.mobile.framework.AppToolBar.CHAT_UPDATE");
        intent.putExtra("count", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        FirebaseService.trackEvent(FirebaseService.EventKeys.MESSAGING);
    }

    /**
     * The menu is built by the superclass first, then its urgent-marking items are hidden, so
     * users cannot mark or dismiss urgency.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean result = super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.lp_menu_item_mark_urgent).setVisible(false);
        menu.findItem(R.id.lp_menu_item_dismiss_urgent).setVisible(false);

        return result;
    }
}
