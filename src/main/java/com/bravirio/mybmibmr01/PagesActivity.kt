/*
 * Shows a bundled asset file in a WebView with JavaScript on; the file name comes from the
 * launching intent's "page" extra, and a missing extra becomes the text null.
 */
package com.bravirio.mybmibmr01

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

class PagesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages)
        val page = intent.getStringExtra("page").toString()
        val webview: WebView = findViewById(R.id.webviewPrivacy)
        webview.settings.javaScriptEnabled = true
        webview.loadUrl("file:///android_asset/$page")

    }
}
