package com.belmetec.mobile.fragment.partspredictor

import android.app.Dialog
import android.view.KeyEvent
import androidx.activity.OnBackPressedDispatcher

/**
 * The back-press dispatcher that androidx.activity 1.5's ComponentDialog gives every dialog; the
 * activity and appcompat libraries this app builds against (1.3.1) predate it, so the parts
 * predictor sheets reach it through this property. Back on the dialog goes to the enabled
 * callbacks added to the returned dispatcher, and falls back to cancelling the dialog when none
 * is enabled. Each read hooks a fresh dispatcher to the dialog, so read it once per dialog.
 */
internal val Dialog.onBackPressedDispatcher: OnBackPressedDispatcher
    get() {
        val dispatcher = OnBackPressedDispatcher { onBackPressed() }
        setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            // The press is acted on when the key is released, as Dialog itself does.
            if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) dispatcher.onBackPressed()
            true
        }
        return dispatcher
    }
