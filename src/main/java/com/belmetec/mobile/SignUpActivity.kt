/*
 * An anonymous WebViewClient, installed in onCreate before the first load, ties the page lifecycle
 * to the progress bar. JavaScript is switched on before the page is requested.
 */
package com.belmetec.mobile

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belmetec.mobile.databinding.ActivitySignUpBinding

/**
 * Shows the create-account web page given in the "sign_up_url" extra. The progress bar shows
 * while a page loads.
 */
class SignUpActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the client is created, so the client's callbacks can always reach it.
     */
    private lateinit var binding: ActivitySignUpBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lint warning about enabling JavaScript is silenced by the annotation on onCreate.
        binding.webView.settings.javaScriptEnabled = true
        // The client must be set before loadUrl, or the first page's start and finish events would
        // not reach it.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.hide()
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("sign_up_url") ?: "")
    }
}
